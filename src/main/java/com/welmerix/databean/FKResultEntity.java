/*
 * Response wrapper adding an FKDataEntity Data field to ResultEntity.
 */
package com.welmerix.databean;

/**
 * 欠款
 *
 */
public class FKResultEntity extends ResultEntity{
	public FKDataEntity Data;
}
