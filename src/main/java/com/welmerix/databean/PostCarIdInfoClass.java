/*
 * Wraps one car-info identifier in a package-private field that is set once.
 */
package com.welmerix.databean;

public class PostCarIdInfoClass {
	String CarInfoID;

	public PostCarIdInfoClass(String CarInfoID) {
		this.CarInfoID = CarInfoID;
	}
}
