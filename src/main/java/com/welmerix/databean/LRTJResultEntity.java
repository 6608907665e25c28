/*
 * Response wrapper whose Data field nests both the totals and the row list, which is why the
 * sample shows Data inside Data.
 */
package com.welmerix.databean;

public class LRTJResultEntity extends ResultEntity {
	// {"Data":{"Data":{"Remark":"","SaleMoney":"0.0","Profit":"0.0","Cost":"0.0"},"List":[{"ItemType":"服务产品","Profit":"0.00","InCome":"0.00","Cost":"0.00"},{"ItemType":"商品","Profit":"0.00","InCome":"0.00","Cost":"0.00"},{"ItemType":"自定义项目","Profit":"0.00","InCome":"0.00","Cost":"0.00"}]}}

	public LRTJDataEntity Data;
}
