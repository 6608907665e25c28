/*
 * Search parameters with a numeric UnitID, a search key and a product identifier.
 */
package com.welmerix.databean;

public class PostSXJClass {
    public int UnitID;
    public String SearchKey;
    public String ProductId;

    public PostSXJClass(int unitid,String searchkey,String productId){
        this.UnitID=unitid;
        this.SearchKey=searchkey;
        this.ProductId=productId;
    }
}
