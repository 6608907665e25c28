/*
 * Response wrapper adding a KDCZXXDataEntity Data field to ResultEntity.
 */
package com.welmerix.databean;

/**
 * 客户车辆信息
 *
 */
public class KDCZXXResultEntity extends ResultEntity {
    public KDCZXXDataEntity Data;
}
