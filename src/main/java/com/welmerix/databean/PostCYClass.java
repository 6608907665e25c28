/*
 * Holds search parameters; the constructor takes UnitID second and SearchKey third, unlike the
 * field order.
 */
package com.welmerix.databean;

/**
 * 搜索车友的参数封装类
 */
public class PostCYClass {
	public String UserID;
	public String SearchKey;
	public String UnitID;

	public PostCYClass(String UserID,String UnitID,String SearchKey){
		this.UserID=UserID;
		this.UnitID=UnitID;
		this.SearchKey=SearchKey;
	}
}
