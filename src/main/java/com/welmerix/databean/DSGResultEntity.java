/*
 * Response wrapper with DSGDataEntity data and a type string; DSG and YSG are the two tag
 * constants.
 */
package com.welmerix.databean;

/**
 * 已施工和待施工
 *
 */
public class DSGResultEntity extends ResultEntity {
    public static final String DSG = "weishigong";
    public static final String YSG = "shigong";
    public DSGDataEntity Data;
    public String type;
}
