/*
 * Response wrapper; the product is reached as Data.Product.
 */
package com.welmerix.databean;

public class ProductResultEntity extends ResultEntity {

	public ProductDataEntity Data;
}
