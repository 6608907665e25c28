/*
 * Response wrapper adding an EmployeeDataEntity Data field to ResultEntity.
 */
package com.welmerix.databean;

/**
 * 员工
 *
 */
public class EmployeeResultEntity extends ResultEntity {
	public EmployeeDataEntity Data;
}
