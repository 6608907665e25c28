/*
 * Three IDs for a billing order. Constructor order is unit, car info, then car.
 */
package com.welmerix.databean;

public class BillingOrder {
    public String UnitID;
    public String CarInfoID;
    public String CarID;

    public BillingOrder(String ids,String carinfid,String carids){
        this.UnitID =ids;
        this.CarInfoID =carinfid;
        this.CarID =carids;
    }
}
