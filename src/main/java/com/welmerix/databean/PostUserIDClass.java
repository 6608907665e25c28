/*
 * Wraps a user identifier string in a package-private field.
 */
package com.welmerix.databean;

public class PostUserIDClass {

	String UserID;

	public PostUserIDClass(String UserID){
		this.UserID = UserID;
	}
}
