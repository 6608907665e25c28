/*
 * Holds the List of KHCXEntity rows that KHCXResultEntity.Data carries.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 客户查询的data数据
 *
 */
public class KHCXDataEntity extends BaseEntity {
    public List<KHCXEntity> List;
}
