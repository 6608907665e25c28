/*
 * Query with unit ID, search key and type taken from the constructor; paging starts at page 1 of
 * 15 rows until a caller changes it.
 */
package com.welmerix.databean;

public class StockDemandClass {
    public StockDemandClass(String unitID, String searchKey, String type) {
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
