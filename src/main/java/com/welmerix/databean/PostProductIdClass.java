/*
 * Wraps a single product identifier string in a public field.
 */
package com.welmerix.databean;

public class PostProductIdClass {
	public String ProductId;

	public PostProductIdClass(String ProductId){
		this.ProductId = ProductId;
	}
}
