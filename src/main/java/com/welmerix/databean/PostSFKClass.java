/*
 * Paged query parameters for a unit between a start time and an end time.
 */
package com.welmerix.databean;

public class PostSFKClass {
    public String UnitID;
    public String StartTime;
    public String EndTime;
    /**
     * The page size of 20 holds only when the four-argument constructor is used; the five-argument
     * one overwrites it, for example with a pageSize of 50.
     */
    public int PageSize=20;
    public int PageIndex;

    public PostSFKClass(String unitid,String starttime,String endtime,int pageindex){
        this.UnitID=unitid;
        this.StartTime=starttime;
        this.EndTime=endtime;
        this.PageIndex=pageindex;
    }
    public PostSFKClass(String unitid,String starttime,String endtime,int pageSize,int pageindex){
        this.UnitID=unitid;
        this.StartTime=starttime;
        this.EndTime=endtime;
        this.PageSize=pageSize;
        this.PageIndex=pageindex;
    }
}
