/*
 * One row pairing a UserData string with a counts string.
 */
package com.welmerix.databean;

/**
 * 客户留存对比
 *
 */
public class KHLLEntity extends BaseEntity {
    public String UserData;
    public String counts;
}
