/*
 * Response wrapper for a series of time and value points, both kept as strings, reached through
 * Data and then List.
 */
package com.welmerix.databean;

import java.util.List;

public class MPChatEntity extends ResultEntity {

	public class MPChatenty{
		// "List":[{"Value":"1100","Time":"2015/51"},{"Value":"4400","Time":"2015/34"}
		public String Time;
		public String Value;
	}
	public class MPChat{
		//"Data":{"List":[{"Value":"1100","Time":"2015/51"},{"Value":"4400","Time":"2015/34"}
		public List<MPChatenty> List;
	}
	public MPChat Data;
}
