/*
 * Wraps one YYMXEntity; YYMXResultEntity holds this as its Data.
 */
package com.welmerix.databean;

/**
 * 営運明細
 *
 */
public class YYMXDataEntity {
	public YYMXEntity Data;
}
