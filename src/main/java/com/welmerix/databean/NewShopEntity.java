/*
 * Flat product record in which every field is a string except the boolean SaleStatus, so prices,
 * counts and dates need parsing before arithmetic or sorting.
 */
package com.welmerix.databean;

public class NewShopEntity extends BaseEntity {
	public String ProductId;
	public String ProductCode;
	public String ProductName;
	public String CategoryId;
	public String SupplierId;
	public String SupplierName;
	public String BrandId;
	public String MarketPrice;
	public String OldPrice;
	public String SaleCounts;
	public String ShortDescription;
	public String State;
	public String Description;
	public String Subtitle;
	public String Unit;
	public String DisplaySequence;
	public String LowestSalePrice;
	/**
	 * The only non-string field; being primitive, it reads false unless set.
	 */
	public boolean SaleStatus;
	public String AddedDate;
	public String VistiCounts;
	public String ThumbnailUrl1;
	public String ThumbnailUrl2;

}
