/*
 * Response wrapper whose Data holds summary counts in Data and per-row details in List, all as
 * strings. The three inner classes are siblings, and each instance is tied to a JRTXEntity
 * instance.
 */
package com.welmerix.databean;

import java.util.List;

/*
年检提醒
 */
public class JRTXEntity extends ResultEntity {
	public JRTXDataEntyty Data;
	
	public class JRTXList {
		public String CardMoney;
		public String CardTime;
		public String FirstCome;
		public String SafeTime;
		public String YearCheckTime;
		public String YiXiang;
	}
	
	public class JRTXDataEntyty{
		public  JRTXData Data;
		public List<JRTXList>  List;
	}
	
	
	public class JRTXData{
		public String TotalCount;
		
		public String TotalCountWithDeal;
		
		public String TotalCountWithNodeal;
		
	}
}
