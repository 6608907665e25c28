/*
 * Holds a count for today and one for yesterday, both as strings.
 */
package com.welmerix.databean;

public class KHLLDataDataEntity extends BaseEntity {
    public String todaycount;
    public String yestodaycount;
}
