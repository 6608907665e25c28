/*
 * Holds a List of KDCZXXEntity rows under the name BaseInfo.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 客户车辆信息
 *
 */
public class KDCZXXDataEntity extends BaseEntity {
    public List<KDCZXXEntity> BaseInfo;
}
