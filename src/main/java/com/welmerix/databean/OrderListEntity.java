/*
 * Response wrapper for a set of orders, reached as Data.List. Each OrderEntity repeats the fields
 * of the detail record but keeps every one of them, prices and UnitID included, as a string, and
 * it has no SupplierSingleMoney or SupplierPayStatus field.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 订单列表的返回数据类
 */

public class OrderListEntity extends ResultEntity
{
	/**
	 * Values such as RetailPrice need parsing before any arithmetic.
	 */
	public class OrderEntity
	{
		public String CustomerName;
		public String RetailPrice;
		public String SupplierMoney;
		public String orderstatus;
		public String MarketPrice;
		public String CarNumbers;
		public String Mobile;
		public String orderid;
		public String SupplierName;
		public String UnitID;
		public String BrandModelsName;
		public String productname;
		public String SupplierProfit;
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
		public String paystatus;
		public String Type;
	}
	public class OrderList{
		public List<OrderEntity> List;
	}
	public OrderList Data;
}
