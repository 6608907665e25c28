/*
 * Response wrapper adding a GDDataEntity Data field to ResultEntity.
 */
package com.welmerix.databean;

/**
 * 挂单
 *
 */
public class GDResultEntity extends ResultEntity {
	public GDDataEntity Data;
}
