/*
 * Generic payload: a typed item list plus a total amount string.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 数据的基类
 */
public class BaseDataEntity<T> extends BaseEntity{

    public List<T> List;
    public String TotalMoeny;
}
