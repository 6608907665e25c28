/*
 * Response wrapper; today's count is read at Data.Data.todaycount.
 */
package com.welmerix.databean;

public class KHLLResultEntity extends ResultEntity {
    public KHLLDataEntity Data;
}
