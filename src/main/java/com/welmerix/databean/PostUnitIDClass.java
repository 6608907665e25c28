/*
 * Wraps a numeric unit identifier in a package-private field.
 */
package com.welmerix.databean;

public class PostUnitIDClass {

	int UnitID;
	public PostUnitIDClass(int UnitID){
		this.UnitID = UnitID;
	}

}
