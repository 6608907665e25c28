/*
 * One spec option with its name, id and three double prices.
 */
package com.welmerix.databean;

/**
 * 对应的商品详情中界面是相同的
 *
 */
public class ProductSpecEntity extends BaseEntity {

	public String SpecMName;
	public String SpecMId;
	public double LowestSalePrice;
	public double OldPrice;
	public double MarketPrice;

}
