/*
 * Same numeric unit and paging fields as PostShopClass, but without any CategoryId field.
 */
package com.welmerix.databean;

public class PostShopClass1{
    public int UnitID;
    public int PageIndex;
    public int PageSize;

    public PostShopClass1(int unitID,int PageIndex,int PageSize) {
        this.UnitID = unitID;
        this.PageIndex=PageIndex;
        this.PageSize=PageSize;
    }
}
