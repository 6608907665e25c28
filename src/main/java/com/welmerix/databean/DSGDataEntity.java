/*
 * Holds the List of DSGEntity rows that DSGResultEntity.Data carries.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 待施工的data数据
 *
 */
public class DSGDataEntity extends BaseEntity {
    public List<DSGEntity> List;
}
