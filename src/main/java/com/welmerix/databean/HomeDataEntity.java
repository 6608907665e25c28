/*
 * Response wrapper with its values two levels down at Data.Data: a money string and two int counts
 * that default to 0.
 */
package com.welmerix.databean;

/*
 * 首页展示数据、姓名
 */

public class HomeDataEntity extends ResultEntity {
	public HomeDataFirst Data;
	
	
	public class HomeDataFirst{
		public HomeData Data;
	}
	
	public class HomeData {
		public String TotalMoeny;
		public int TotalNotice;
		public int TotalPeople;
		
	}

}
