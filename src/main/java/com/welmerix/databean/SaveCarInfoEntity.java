/*
 * Carries three strings, MillaterCall, MaintainDT and CarInfoID, which the constructor sets in
 * that order.
 */
package com.welmerix.databean;

public class SaveCarInfoEntity {


    public SaveCarInfoEntity(String MillaterCall, String MaintainDT, String CarInfoID) {
        this.MillaterCall = MillaterCall;
        this.MaintainDT = MaintainDT;
        this.CarInfoID = CarInfoID;
    }

    public String MillaterCall;
    public String MaintainDT;
    public String CarInfoID;
}
