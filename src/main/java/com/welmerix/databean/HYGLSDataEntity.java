/*
 * Holds one HYGLSEntity as Data, carried inside HYGLSResultEntity.
 */
package com.welmerix.databean;

/**
 * 会员管理数等
 *
 */
public class HYGLSDataEntity extends BaseEntity {
	public HYGLSEntity Data;
}
