/*
 * ResultEntity nesting YYMXDataEntity, so the figures sit at Data.Data.
 */
package com.welmerix.databean;

/**
 * 営運明細
 *
 */
public class YYMXResultEntity extends ResultEntity {
	public YYMXDataEntity Data;
}
