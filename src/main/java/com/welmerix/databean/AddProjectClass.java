/*
 * Holds one added project line as plain strings, set through a single nine-argument constructor.
 */
package com.welmerix.databean;

public class AddProjectClass {
    public String UnitID;
    public String Type;//项目
    public String ItemName;
    public String ItemType;
    public String Price;
    public String ServicePrice;//工时
    public String Count;
    public String Discount;
    public String Remark;

    /**
     * Arguments map in order onto the fields. Price, count and discount stay strings, so callers
     * must format and parse them.
     */
    public AddProjectClass(String unitid,String type,String itemname,String itemtype,String price,String serviceprice,String count,String discount,String remark){
        this.UnitID =unitid;
        this.Type =type;
        this.ItemName =itemname;
        this.ItemType =itemtype;
        this.Price =price;
        this.ServicePrice =serviceprice;
        this.Count =count;
        this.Discount =discount;
        this.Remark =remark;
    }
}
