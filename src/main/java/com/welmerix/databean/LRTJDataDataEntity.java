/*
 * Summary income, profit and cost totals, each kept as a decimal string.
 */
package com.welmerix.databean;

public class LRTJDataDataEntity extends BaseEntity {
	// {"Remark":"","SupplierMoney":"0.0","InCome":"0.00","Profit":"99.0","Cost":"1.00"}
	public String InCome;
	public String Profit;
	public String Cost;
}
