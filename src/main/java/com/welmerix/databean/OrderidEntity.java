/*
 * Same shape as OrderResultEntity, but the identifier holder is nested inside.
 */
package com.welmerix.databean;

public class OrderidEntity extends ResultEntity {

	public class OrderidEnty
	{
		public String OrderID;
	}
	public OrderidEnty Data;
}
