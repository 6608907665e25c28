/*
 * Holds an employee name and a user id as strings, both supplied through the constructor.
 */
package com.welmerix.databean;

/**
 * 员工
 *
 */
public class EmployeeUser extends BaseEntity {
	public EmployeeUser(String employeeName, String userID) {
		super();
		EmployeeName = employeeName;
		UserID = userID;
	}
	public String EmployeeName;
	public String UserID;
}
