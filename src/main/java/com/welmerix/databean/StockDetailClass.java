/*
 * Same fields and defaults as StockDemandClass: unit ID, search key and type from the constructor,
 * and page 1 of 15 rows.
 */
package com.welmerix.databean;

public class StockDetailClass {
    public StockDetailClass(String unitID, String searchKey, String type) {
        UnitID = unitID;
        SearchKey = searchKey;
        this.type = type;
    }

    public String UnitID;
    public String SearchKey;
    public int PageIndex = 1;
    public int PageSize = 15;
    public String type;
}
