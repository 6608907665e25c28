/*
 * One item with name, type, service item ID and price, all held as strings although the sample
 * shows numbers for three of them.
 */
package com.welmerix.databean;

public class XCXMEntity extends BaseEntity{
    /*"ItemName": "加装前杠雾灯",
            "ItemType": 1,
            "ServiceItemID": 2311,
            "ServicePrice": 100*/
    public String ItemName;
    public String ItemType;
    public String ServiceItemID;
    public String ServicePrice;
}
