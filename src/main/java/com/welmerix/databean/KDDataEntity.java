/*
 * Response wrapper adding a KDEntity Data field to ResultEntity.
 */
package com.welmerix.databean;

/**
 * 快递返回的实体类
 *
 */
public class KDDataEntity extends ResultEntity {
    public KDEntity Data;
}
