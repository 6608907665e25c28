/*
 * Carries a Data string next to a List of FKEntity rows.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 欠款
 *
 */
public class FKDataEntity extends BaseEntity {
	public String Data;
	public List<FKEntity>  List;
}
