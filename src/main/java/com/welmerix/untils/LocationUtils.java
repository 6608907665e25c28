/*
 * One named navigation point; GPSUtils puts its latitude, longitude and name into route URIs.
 */
package com.welmerix.untils;

/**
 * 导航的一个位置：经度、纬度和名称
 */
public class LocationUtils {
    public double longitude;
    public double latitude;
    public String name;

    /**
     * Arguments come longitude first, then latitude.
     */
    public LocationUtils(double longitude, double latitude, String name) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
    }
}
