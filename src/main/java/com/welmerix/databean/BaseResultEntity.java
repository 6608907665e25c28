/*
 * Response wrapper whose Data is the generic typed list payload.
 */
package com.welmerix.databean;

/**
 * 数据的基类
 */
public class BaseResultEntity<T> extends ResultEntity{

    public BaseDataEntity<T> Data;

}
