/*
 * One row of four string fields: a customer name, two date strings and NotPay.
 */
package com.welmerix.databean;

/**
 * 欠款
 *
 */
public class FKEntity extends BaseEntity {
	public String CustomerName;
	public String BalanceDT;
	public String WillPayDT;
	public String NotPay;
}
