/*
 * Response wrapper whose Data holds a List of GroupNumber objects from the chatting package.
 */
package com.welmerix.databean;

import com.welmerix.chatting.GroupNumber;

import java.util.List;

public class GroupNumberEntity extends ResultEntity {
	public GroupNumberData Data;
	
	public class GroupNumberData {
		public List<GroupNumber> List;
	}
}
