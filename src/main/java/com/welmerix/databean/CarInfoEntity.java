/*
 * Pairs a car number with its car info ID. The constructor takes the number first.
 */
package com.welmerix.databean;

public class CarInfoEntity {

    public String carInfoID;

    public String carNum;

    public CarInfoEntity(String carNum, String carInfoID) {
        this.carNum = carNum;
        this.carInfoID = carInfoID;
    }
}
