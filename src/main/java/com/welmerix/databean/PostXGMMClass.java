/*
 * Adds OldPassWord; the constructor takes the old password before the new one and hands unit,
 * user, new password and type to the parent.
 */
package com.welmerix.databean;

public class PostXGMMClass extends FPostXGMMClass {
	public String OldPassWord;

	/**
	 * UnitID":"","UserID":"","PassWord":"","PassWordType":1,"OldPassWord":"
	 */

	public PostXGMMClass(String UnitID, String UserID, String OldPassWord,
						 String Password, int PassWordType) {
		super(UnitID, UserID, Password, PassWordType);
		this.OldPassWord = OldPassWord;
	}
}
