/*
 * Holds the YYMXItemEntity list in Data, carried by YYMXItemResultEntity.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 営運明細 item　層
 *
 */
public class YYMXItemDataEntity extends BaseEntity {
	public List<YYMXItemEntity> Data;
}
