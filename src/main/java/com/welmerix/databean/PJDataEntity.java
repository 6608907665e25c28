/*
 * Holds the list of selectable entries under the List key.
 */
package com.welmerix.databean;

import java.util.List;

public class PJDataEntity extends BaseEntity{

	public List<PJEntity> List;
}
