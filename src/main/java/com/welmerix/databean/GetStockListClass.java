/*
 * Request parameters, a unit id plus a start time and an end time, set by the constructor.
 */
package com.welmerix.databean;

public class GetStockListClass {
	
	
	public GetStockListClass(String unitID, String startTime, String endTime) {
		super();
		UnitID = unitID;
		StartTime = startTime;
		EndTime = endTime;
	}
	public String UnitID;
	public String StartTime;
	public String EndTime;
}
