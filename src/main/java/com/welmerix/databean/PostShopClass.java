/*
 * Paged request with a numeric unit; CategoryId starts empty and is not set by the constructor.
 */
package com.welmerix.databean;

public class PostShopClass {
	public String CategoryId="";// 大类ID
	public int UnitID;
	public int PageIndex;
	public int PageSize;

	public PostShopClass(int UnitID,int PageIndex,int PageSize){
		this.UnitID = UnitID;
		this.PageIndex = PageIndex;
		this.PageSize = PageSize;
	}
}
