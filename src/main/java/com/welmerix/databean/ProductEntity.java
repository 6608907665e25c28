/*
 * Product detail with its spec options; prices are doubles, while counts and text are strings.
 */
package com.welmerix.databean;

import java.util.List;

public class ProductEntity extends BaseEntity {

	public double CommissionMoney;
	public String SaleCounts;
	public String Subtitle;
	public String ProductName;
	public String State;
	public List<ProductSpecEntity> SpecMIdList;
	public String ThumbnailUrl1;
	public String CouponPrice;
	public String SupplierName;
	public String SupplierPhone;
	public String SupplierServicePhone;
	/**
	 * These start as an empty name and the id string "0" until something sets them.
	 */
	public String SpecMName = "";
	public String SpecMId = "0";
	public double LowestSalePrice;
	public String ProductId;
	public String SupplyDay;
	public String ConstructDay;
	public double OldPrice;
	public double MarketPrice;

}
