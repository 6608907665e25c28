/*
 * Four string query parameters: unit, start time, WorksMID and search key.
 */
package com.welmerix.databean;

/**
 * 利润追踪全衡量 SM_FN_GetServiceprofit_Detail
 * {
 * "StartTime":"2015/01","UnitId":"56","WorksMID":""
 * ,"SearchKey":"1"}  lris=利润 0 操作 1
 */
public class ProfitTypeDetailClass {
    public String UnitID;
    public String StartTime;
    public String WorksMID;
    public String SearchKey;
    /**
     * The constructor order is UnitID, StartTime, WorksMID, SearchKey; the order of assignment
     * inside does not matter.
     */
    public ProfitTypeDetailClass(String UnitID, String StartTime,
                                 String WorksMID, String SearchKey) {
        this.SearchKey = SearchKey;
        this.UnitID = UnitID;
        this.StartTime = StartTime;
        this.WorksMID = WorksMID;
    }
}
