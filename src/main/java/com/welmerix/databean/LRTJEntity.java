/*
 * One breakdown row: an item type with its income, profit and cost strings.
 */
package com.welmerix.databean;

public class LRTJEntity extends BaseEntity {
	// {"ItemType":"服务产品","Profit":"0.00","InCome":"0.00","Cost":"0.00"}
	public String ItemType;
	public String InCome;
	public String Profit;
	public String Cost;
}
