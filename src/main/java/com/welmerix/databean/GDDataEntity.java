/*
 * Holds the List of GDEntity rows that GDResultEntity.Data carries.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 挂单
 *
 */
public class GDDataEntity extends BaseEntity {

	public List<GDEntity> List;
}
