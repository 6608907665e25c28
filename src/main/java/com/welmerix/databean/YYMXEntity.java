package com.welmerix.databean;

/**
 * 営運明細
 *
 */
public class YYMXEntity {
	/**
	 * Amounts are strings as sent by the server; parse before doing arithmetic.
	 */
	public String AliPayAmount; //AliPay収入
	public String BuyCardAmount; //購入カード消費
	public String CashAmount; //現金
	public String DiscountCouponAmount; //金額割引優待券
	public String OnlineAmount;//オンライン支払い
	public String PauseAmount;//電池貯蔵値
	public String PausePayAmount;//停電支払い
	public String PayCardAmount;//カード一括時間消費
	public String RealNumber;//実存枚数
	public String StoredAmount;//貯蔵値
	public String TotalAmount;//総営運
	public String WeChatAmount;//WeChat収入
	public String YesterdayTotalAmount;//昨日総営運
}
