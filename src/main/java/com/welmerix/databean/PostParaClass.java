/*
 * Pairs a data string with a token string; both are stored unchanged.
 */
package com.welmerix.databean;

/**
 * 提交数据的时候进行封装类，针对于后台
 */
public class PostParaClass {

	public String Data;
	public String Token;

	public PostParaClass(String Data, String Token) {
		this.Data = Data;
		this.Token = Token;
	}
}
