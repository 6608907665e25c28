/*
 * Holds a time range as two strings; the constructor takes the end time before the start time.
 */
package com.welmerix.databean;

public class RangeTime {
    public String endTime;
    public String startTime;

    public RangeTime(String endTime, String startTime) {
        this.endTime = endTime;
        this.startTime = startTime;
    }
}
