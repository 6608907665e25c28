/*
 * ResultEntity whose Data nests YGXQDataEntity, so records sit at Data.List.
 */
package com.welmerix.databean;

/**
 * 员工详情 result层
 *
 */
public class YGXQResultEntity extends ResultEntity {
	public YGXQDataEntity Data;
}
