/*
 * Paged query with lower-case unitId and searchKey from the constructor, starting at page 1 with
 * 15 rows.
 */
package com.welmerix.databean;

/**
 * 应付款【传递参数】
 */
public class YFKDetailClass {
    public String unitId;
    public String searchKey;
    public int PageIndex = 1;
    public int PageSize = 15;

    public YFKDetailClass(String unitId, String searchKey) {
        this.unitId = unitId;
        this.searchKey = searchKey;
    }
}
