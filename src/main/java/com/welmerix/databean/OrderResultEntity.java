/*
 * Response wrapper carrying one OrderDataEntity, which holds the order identifier.
 */
package com.welmerix.databean;

public class OrderResultEntity extends ResultEntity{

	public OrderDataEntity Data;
	// "Data":{"OrderID":"B414260"}

}
