/*
 * One item row: type, proportion and service price, all kept as strings.
 */
package com.welmerix.databean;

/**
 * 営運明細 item
 *
 */
public class YYMXItemEntity extends BaseEntity{
	public String ItemType;
	public String Proportion;
	public String ServicePrice;
}
