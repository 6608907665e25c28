/*
 * Response wrapper for one order's details, reached as Data.OrderDetail. Unlike the list entry in
 * OrderListEntity, the retail, supplier, market and profit amounts are doubles and UnitID is an
 * int, so callers read these as numbers without parsing; the remaining fields stay strings.
 */
package com.welmerix.databean;

import java.io.Serializable;

/**
 * 订单详情的返回数据对象
 *
 */
public class OrderDetailEntity extends ResultEntity {

	/**
	 * An inner class, so creating one directly needs an enclosing OrderDetailEntity instance.
	 */
	public class OrderdetailEntity implements Serializable{
		public String CustomerName;
		public double RetailPrice;
		public double SupplierMoney;
		public String orderstatus;
		public double MarketPrice;
		public String CarNumbers;
		public String Mobile;
		public String orderid;
		public String SupplierName;
		public int UnitID;
		public String BrandModelsName;
		public String productname;
		public double SupplierProfit;
		public String SpecMName;
		public String SupplierProductTime;
		public String payname;
		public String paytime;
		public String SupplierPhone;
		public String SupplierWorkTime;
		public String confirmtime;
		public String SupplierUserProfit;
		public String SupplierServicePhone;
		public String CusUnitInfID;
		public String ProductThumbnailUrl1;
		public String productnumber;
		public String SupplierSingleMoney;
		public String SupplierPayStatus;
		public String paystatus;
		public String Type;
	}
	public class OrderDetailData implements Serializable{
		public OrderdetailEntity OrderDetail;
	}
	public OrderDetailData Data;
}
