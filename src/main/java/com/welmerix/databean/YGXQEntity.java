/*
 * Flat employee record: name, image, introduction, role, user id, profession and a Valid flag.
 */
package com.welmerix.databean;

/**
 *员工详情
 */
public class YGXQEntity extends BaseEntity {
	public String EmployeeName;
	public String HeadImage;
	public String Introduce;
	public String RoleID;
	public String RoleName;
	public String UserID;
	public boolean Valid;
	public String Professional;
}
