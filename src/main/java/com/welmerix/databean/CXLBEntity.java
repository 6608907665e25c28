/*
 * Serializable record with begin and end times, a NowTime string, a type, an image, a parent ID
 * and a company ID.
 */
package com.welmerix.databean;

/**车险 - 网络请求 - Json返回 */
public class CXLBEntity extends BaseEntity{

    public String ID;
    public String BeginTime;
    public String EndTime;
    public String CreateTime;
    public String Types;
    public String ImageUrl;
    public String Name;
    public String PID;
    public String ActivityType;
    public String CompanyID;
    public String NowTime;


}
