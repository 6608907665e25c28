/*
 * One row of DSGDataEntity's list; the company id and the notice count are ints, and most other
 * fields are strings.
 */
package com.welmerix.databean;

/**
 * 待施工的data数据
 *
 */
public class DSGEntity {
    public String CarID;
    public String CarInfoID;
    public int CompanyInformationID;
    public boolean IsBalance;
    public String IsYuYue;
    public int NotictCount;
    public String Operaterdt;
    public String PaiHaoDay;
    public String RowNumber;
    public String TWorksMID;
    public String WorkSMType;
    public String WorksDT;

    /**
     * Static, so every instance shares these values; they are not part of the per-row data.
     */
    public static String YUYUE = "预约";
    public static String XICHE = "洗车";
}
