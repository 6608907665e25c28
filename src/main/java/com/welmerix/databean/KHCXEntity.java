/*
 * One row of four strings; CustomerCarNumbers is a single string, not a list.
 */
package com.welmerix.databean;

/**
 * 客户查询返回的实体类
 *
 */
public class KHCXEntity extends BaseEntity {
    public String CustomerCarNumbers;
    public String CustomerId;
    public String CustomerMobile;
    public String CustomerName;
}
