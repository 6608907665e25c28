/*
 * Four string totals plus DataTimeVipCount, a double that starts at 0.
 */
package com.welmerix.databean;

/**
 * 会员管理数等
 *
 */
public class HYGLSEntity extends BaseEntity {
	public String VipCount;
	public String RealNumber;
	public String StoredAmount;
	public String BuyCardAmount;

	public double DataTimeVipCount=0;
}
