/*
 * Update request parameters: a table name, a where clause, and field names and values each joined
 * by pipes, where the Nth name pairs with the Nth value, giving two pairs in the sample.
 */
package com.welmerix.databean;

/**
 * 更改车辆状态进行使用
 * {"Where":"...=ST-3...","FildName":"EvalItem5|EvalItem6",
 * "FildValue":"8|9","TableName"
 * :"tnStorageMInfo"}
 */
public class PostCommonUpdateClass {
	public String Where;
	public String FildName;
	public String FildValue;
	public String TableName;

	public PostCommonUpdateClass(String Where,String FildName,String FildValue,String TableName){
		this.Where=Where;
		this.FildName=FildName;
		this.FildValue=FildValue;
		this.TableName=TableName;
	}
}
