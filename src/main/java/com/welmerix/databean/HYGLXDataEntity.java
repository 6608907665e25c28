/*
 * Holds a List of HYGLXEntity rows under the name Data.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 会员管理数等
 *
 */
public class HYGLXDataEntity extends BaseEntity {
	public List<HYGLXEntity> Data;
}
