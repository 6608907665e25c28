/*
 * Nested result whose three stock amounts, at Data.Data, are doubles that default to 0.
 */
package com.welmerix.databean;

public class GetStockListEntity {
	public GetStockListData  Data;
	
	
	public class GetStockListData{
		public GetStockData Data;
		
		public class GetStockData{
			public double stockInAmount;
			public double stockOutAmount;
			public double stockRemainAmount;
		}

	}
}
