/*
 * Payment request body carrying order, pay type, amount, user and commission values.
 */
package com.welmerix.databean;

/**
 * 这个是关于支付的post数据
 *
 */
public class PayBodyData {
	//"OrderID":"","PayType":"","Money":"","UserID":"","CommissionMoney":""

	public String OrderID;// 订单编号
	public String PayType;// 支付类型
	/**
	 * Money is a double while CommissionMoney is a string, so the amount is kept as a number and
	 * the commission stays text.
	 */
	public double Money;
	public String UserID;
	public String CommissionMoney;

	public PayBodyData(String OrderID, String PayType, double Money ,String UserID,String CommmissionMoney) {
		this.OrderID = OrderID;
		this.PayType = PayType;
		this.Money=Money;
		this.UserID=UserID;
		this.CommissionMoney=CommmissionMoney;
	}
}
