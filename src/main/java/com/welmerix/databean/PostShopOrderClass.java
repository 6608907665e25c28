/*
 * Order request parameters: unit, car, product, user, quantity and chosen spec, all kept as
 * strings.
 */
package com.welmerix.databean;

public class PostShopOrderClass {
	public String UnitID;
	public String CarInfoID;
	public String ProductId;
	public String UserID;
	/**
	 * The default of one is always overwritten by the constructor, even with null.
	 */
	public String ProductNumber = "1";
	public String SpecMId;
	public String SpecMName;

	public PostShopOrderClass(String UnitID,String CarInfoID,String ProductId,String UserID,String ProductNumber,String SpecMId,String SpecMName){
		this.UnitID = UnitID;
		this.CarInfoID = CarInfoID;
		this.ProductId = ProductId;
		this.UserID = UserID;
		this.ProductNumber = ProductNumber;
		this.SpecMId=SpecMId;
		this.SpecMName=SpecMName;
	}

}
