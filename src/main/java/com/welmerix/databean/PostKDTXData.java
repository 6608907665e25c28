/*
 * Adds a TWorksMID to the car number; both start null and are set directly.
 */
package com.welmerix.databean;

public class PostKDTXData extends PostKDTX{

	public String TWorksMID;
}
