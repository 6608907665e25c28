/*
 * One service item with mostly string values; IsVip and UnitID are ints.
 */
package com.welmerix.databean;

public class XMEntity extends BaseEntity {
    /*    "ItemName": "机油清洗",
                "ItemNum": "",
                "ServiceItemID": 2945,
                "WorkHour": 0,
                "ItemType": 1,
                "ServicePrice": "0",
                "ItemTypes": "0,1,2",
                "ItemNamePY": "JYQX"*/
    public String ItemName;
    public String ItemNum;
    public String ServiceItemID;
    public String WorkHour;
    public String ItemType;
    /**
     * A comma-separated list such as "0,1,2" in the sample; split it on commas to test for a
     * single ItemType value.
     */
    public String ItemTypes;
    public String ServicePrice;
    public String ItemNamePY;
    /**
     * Starts at 0 and stays 0 unless it is set.
     */
    public int IsVip=0;
    public int UnitID;

}
