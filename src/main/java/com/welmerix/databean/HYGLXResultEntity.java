/*
 * Response wrapper adding an HYGLXDataEntity Data field to ResultEntity.
 */
package com.welmerix.databean;

/**
 * 会员管理数等
 *
 */
public class HYGLXResultEntity extends ResultEntity{
	public HYGLXDataEntity Data;
}
