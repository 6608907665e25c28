/*
 * One row of five string fields; Counts is among them, so counts arrive as text.
 */
package com.welmerix.databean;

/**
 * 公告
 *
 */
public class GGEntity extends BaseEntity {
    public String Counts;
    public String LastTime;
    public String Remark;
    public String SendType;
    public String Title;
}
