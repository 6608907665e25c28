/*
 * Response wrapper for a set of counts, a balance and company details, reached as Data.Home. Every
 * value is a string, so the counts and Balance need parsing before arithmetic.
 */
package com.welmerix.databean;

public class PlatDataEntity extends ResultEntity {

	public class Plat{
		public String WaitPayOrderCount;
		public String WaitOrderCount;
		public String ShopShowCount;
		public String Balance;
		public String FullName;
		public String CompanyInformationID;
		public String AnnouncementCount;
		public String CompleteOrderCount;
		public String PendingOrderCount;
		public String doorCount;
		public String rescueCount;

	}
	public class PlatData{
		public Plat Home;
	}
	public PlatData Data;

}
