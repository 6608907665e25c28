/*
 * Wraps one identifier string in a single public field.
 */
package com.welmerix.databean;

/**
 * 我的保单的object
 *
 */
public class PostWDBDClass {

	public String ID;

	public PostWDBDClass(String id){
		this.ID = id;
	}

}
