package com.welmerix.databean;

/**
 * 営運明細 item result　層
 *
 */
public class YYMXItemResultEntity extends ResultEntity{
	/**
	 * Result layer wrapping the item-layer data.
	 */
	public YYMXItemDataEntity Data;
}
