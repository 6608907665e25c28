/*
 * Request parameters for a paged query; the constructor sets the four strings and paging keeps its
 * defaults.
 */
package com.welmerix.databean;

/**
 * 获取自己利润详情
 */
public class GetProfitDetailClass {
    /**
     * By default this asks for the first page, numbered from 1, with 15 rows.
     */
    public int PageIndex = 1;

    public int PageSize = 15;

    public GetProfitDetailClass(String unitID, String startTime, String endTime, String incomeKey) {
        super();
        UnitID = unitID;
        StartTime = startTime;
        EndTime = endTime;
        IncomeKey = incomeKey;
    }

    public String UnitID;
    public String StartTime;
    public String EndTime;
    public String IncomeKey;
}
