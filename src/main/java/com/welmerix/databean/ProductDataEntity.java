/*
 * Wraps a single ProductEntity under the Product key.
 */
package com.welmerix.databean;

public class ProductDataEntity extends BaseEntity{

	public ProductEntity Product;

}
