/*
 * Response wrapper adding an HYGLSDataEntity Data field to ResultEntity.
 */
package com.welmerix.databean;

/**
 * 会员管理数等
 *
 */
public class HYGLSResultEntity extends ResultEntity{
	public HYGLSDataEntity Data;
}
