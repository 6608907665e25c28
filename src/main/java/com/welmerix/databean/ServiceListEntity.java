/*
 * Paged query that starts at page 1 with 15 rows; type starts empty, and TYPE_RESCUE and
 * TYPE_VISIT are its codes.
 */
package com.welmerix.databean;

public class ServiceListEntity extends BaseEntity {
    public static final String TYPE_RESCUE = "0";
    public static final String TYPE_VISIT = "1";
    public int PageIndex = 1;
	public int PageSize = 15;
	public String type = "";
}
