package com.welmerix.databean;

/**
 * Quote order row; Status "0" pairs with StatusName 未提交 in the sample.
 */
public class BJDEntity extends BaseEntity {
    /**
     * ID : 026f0ff4-769c-e611-87d9-000c2981fc05
     * UnitID : e47a818e-5888-44a8-84b0-cb22e555c30b
     * CarID : 81dab471-3487-4011-9486-4d4a21ebef20
     * CusUnitInfID : 0986e2b7-359b-e611-87cb-0050569e26b8
     * AppUnitInfID : 0986e2b7-359b-e611-87cb-0050569e26b8
     * CarNumbers : null
     * Status : 0
     * CreateTime : 2016-06-07 09:37:43.267
     * StatusName : 未提交
     * OrderNo : 201606070001
     * Year : null
     */
    public String ID;
    /**
     * Several ids may be null in responses, as CarNumbers and Year are in the sample.
     */
    public String UnitID;
    public String CarID;
    public String CusUnitInfID;
    public String AppUnitInfID;
    public String CarNumbers;
    public String Mobile;
    public String Status;
    public String CreateTime;
    public String StatusName;
    public String OrderNo;
    public String Year;
}
