/*
 * One entry from the sample list, plus a selection flag that starts false.
 */
package com.welmerix.databean;

public class PJEntity extends BaseEntity{

	//"List":[{"ItemType":"时间快","TY":"207"},{"ItemType":"服务好","TY":"208"}
	public String ty;
	public String ItemType;
	public boolean isSelected = false;
}
