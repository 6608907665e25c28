/*
 * Holds four string values that the constructor sets once; the public fields can still be
 * reassigned afterwards.
 */
package com.welmerix.databean;

public class CusAdaData {
	public String firstdata;
	public String seconddata;
	public String thirddata;
	public String forthdata;
	public CusAdaData(String firstdata,String seconddata,String thirddata,String forthdata){
		this.firstdata = firstdata;
		this.seconddata = seconddata;
		this.thirddata = thirddata;
		this.forthdata = forthdata;
	}
}
