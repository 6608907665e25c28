/*
 * Nested result: Data holds a List of rows that each carry one DictName string.
 */
package com.welmerix.databean;

import java.util.List;

public class ItemDictSEntity {
	public ItemDictSData Data;
	
	
	
	
	public class ItemDictSData{
		public List<ItemDictSDataList> List;
		
		
		
		public class ItemDictSDataList{
			 
			public String DictName;
			 
		}
	}
}
