/*
 * One triple of car, card info and car info IDs.
 */
package com.welmerix.databean;

//二维码 - 车片号对应信息
public class CXCPEntity {
    public String CarID;
    public String CardInfID;
    public String CarInfoID;

}
