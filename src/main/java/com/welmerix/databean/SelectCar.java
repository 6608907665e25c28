/*
 * Same shape as QueryHasCarid: a unit ID and a car ID set through the constructor.
 */
package com.welmerix.databean;

public class SelectCar {
	public String UnitID;
	public String CarID;

	public SelectCar(String UnitID, String CarID) {

		this.UnitID = UnitID;
		this.CarID = CarID;
	}
}
