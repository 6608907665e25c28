/*
 * Holds the user name and password given to the constructor, stored unchanged.
 */
package com.welmerix.databean;

/**
 * 登录的object对象
 */
public class LoginPataClass {
	public String UserName;// 用户名
	public String Password;// 密码

	public LoginPataClass(String UserName, String Password) {
		this.UserName = UserName;
		this.Password = Password;
	}
}
