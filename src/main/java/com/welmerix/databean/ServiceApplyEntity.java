/*
 * Holds an ID and a status, both starting as empty strings; STATUS_PASS "1" and STATUS_REFUSE "2"
 * are the status constants.
 */
package com.welmerix.databean;

public class ServiceApplyEntity extends BaseEntity {
    public static final String STATUS_PASS = "1";
    public static final String STATUS_REFUSE = "2";
    public String Status = "";
    public String Id = "";
}
