/*
 * Carries a unit ID and a car ID, both set by the constructor.
 */
package com.welmerix.databean;

public class QueryHasCarid {
	public String UnitID;
	public String CarID;


	public QueryHasCarid(String UnitID, String CarID) {
		this.UnitID = UnitID;
		this.CarID = CarID;
	}
}
