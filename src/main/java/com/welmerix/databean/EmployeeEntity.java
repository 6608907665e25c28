/*
 * Declares EmployeeName and UserID as ints, unlike the strings in EmployeeUser.
 */
package com.welmerix.databean;

/**
 * 员工
 *
 */
public class EmployeeEntity extends BaseEntity {
	public int EmployeeName;
	public int UserID;
}
