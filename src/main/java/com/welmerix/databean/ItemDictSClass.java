/*
 * Request parameter holding one Type string set by the constructor.
 */
package com.welmerix.databean;

public class ItemDictSClass {
	 public String Type;

	public ItemDictSClass(String type) {
		Type = type;
	}
}
