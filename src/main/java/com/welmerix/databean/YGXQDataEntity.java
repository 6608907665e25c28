/*
 * Wraps the YGXQEntity list that YGXQResultEntity carries in its Data field.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 员工详情 Data层
 */
public class YGXQDataEntity extends BaseEntity {

	public List<YGXQEntity> List;
}
