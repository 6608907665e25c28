/*
 * Pairs the summary totals object with a per-item-type breakdown list.
 */
package com.welmerix.databean;

import java.util.List;

public class LRTJDataEntity extends BaseEntity {

	public LRTJDataDataEntity Data;
	public List<LRTJEntity> List;
}
