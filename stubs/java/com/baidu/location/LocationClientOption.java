/*
 * Stand-in for the Baidu location SDK's options (the location device can't be had here).
 */
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    /**
     * Never read: this stub turns on no GPS.
     */
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
