/*
 * Holds the List of EmployeeUser rows returned in EmployeeResultEntity.Data.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 员工
 *
 */
public class EmployeeDataEntity extends BaseEntity {
	public List<EmployeeUser> List;
}
