/*
 * Holds user, company, amount, pay type and account values; the amount is a double and the rest
 * are strings.
 */
package com.welmerix.databean;

/**
 * 关于个人的提现
 *
 */
public class PostGRTXClass {
	public String UserID;
	public String CompanyInformationID;
	public double Money;
	public String PayType;
	public String PayAccount;
	public PostGRTXClass(
			String userid,
			String companyinfid,
			double money,
			String paytype,
			String payaccount
	){
		this.UserID = userid;
		this.CompanyInformationID = companyinfid;
		this.Money = money;
		this.PayType = paytype;
		this.PayAccount = payaccount;
	}

	/**
	 * The no-argument form leaves every string field null and Money at 0.0.
	 */
	public PostGRTXClass() {
	}
}
