/*
 * Nested result: Data holds totals in Data and per-type rows in List, all as strings. Its inner
 * classes share names with those in GetStockListEntity, but they are separate types.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 获取利润
 *
 */
public class GetProfitEntity {
	public GetStockListData  Data;
	
	
	public class GetStockListData{
		public GetStockData Data;
		public List<GetProfitList>  List;
		
		
		public class GetProfitList{
			public String ServicePrice;
			public String CostPrice;
			public String ProfitPrice;
			public String ItemType;
		}
		
		public class GetStockData{
			public String totalmoney;
			public String totalcost;
			public String totalmaoli;
		}

	}
}
