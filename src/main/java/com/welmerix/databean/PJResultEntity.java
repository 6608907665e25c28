/*
 * Response wrapper whose Data nests PJDataEntity, which in turn holds the entry list.
 */
package com.welmerix.databean;

public class PJResultEntity extends ResultEntity {
	//{"Data":{"Data":{"List":[{"ItemType":"时间快","TY":"207"},{"ItemType":"服务好","TY":"208"}
	public PJDataEntity Data;
}
