/*
 * Response wrapper adding a KHCXDataEntity Data field to ResultEntity.
 */
package com.welmerix.databean;

/**
 * 客户查询的data数据
 *
 */
public class KHCXResultEntity extends ResultEntity {
    public KHCXDataEntity Data;
}
