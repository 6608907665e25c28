/*
 * Holds a single order identifier string, as in the sample above.
 */
package com.welmerix.databean;

/**
 * "Data":{"OrderID":"B414260"}
 *
 */

public class OrderDataEntity extends BaseEntity {

	public String OrderID;

}
