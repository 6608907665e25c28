/*
 * One entry of three lower-case strings: datetime, remark and zone.
 */
package com.welmerix.databean;

/**
 * 快递返回的实体类List
 *
 */
public class KDListEntity extends BaseEntity {
    public String datetime;
    public String remark;
    public String zone;
}
