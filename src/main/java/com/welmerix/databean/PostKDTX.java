/*
 * Holds a car number; PostKDTXData relies on the empty constructor.
 */
package com.welmerix.databean;

/**
 * 快速提醒
 *
 */
public class PostKDTX {

	public String CarNumber;

	public PostKDTX(String carnumber){
		this.CarNumber = carnumber;
	}

	public PostKDTX(){

	}
}
