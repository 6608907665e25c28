/*
 * Response wrapper whose Data holds a single FlowId string.
 */
package com.welmerix.databean;

public class FlowIdEntity extends ResultEntity {

	public FlowIdEnty Data;



	public class FlowIdEnty{
		public String FlowId;

	}
}
