/*
 * Request parameters pairing a TWorksMID value with a unit identifier.
 */
package com.welmerix.databean;

public class PostCarListClass {
	public String TWorksMID;
	public String UnitID;

	public PostCarListClass(String TWorksMID,String UnitID){
		this.TWorksMID=TWorksMID;
		this.UnitID=UnitID;
	}
}
