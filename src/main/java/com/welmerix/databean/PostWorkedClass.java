/*
 * Holds a unit identifier and a start and end time in package-private fields.
 */
package com.welmerix.databean;

/**
 * 已完工列表点击进入之后，订单整合的数据包
 *
 */
public class PostWorkedClass {
	String UnitID;
	String StartTime;
	String EndTime;

	public PostWorkedClass(String UnitID, String StartTime, String EndTime) {
		this.UnitID = UnitID;
		this.StartTime = StartTime;
		this.EndTime = EndTime;
	}
}
