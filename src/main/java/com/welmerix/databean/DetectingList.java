/*
 * Wrapper whose Data holds a List of DetectindListDataList rows, each made only of string fields.
 */
package com.welmerix.databean;

import java.util.List;

public class DetectingList {
	public DetectindListData Data;

	

	public class DetectindListData {
		public List<DetectindListDataList> List;

		

		public class DetectindListDataList {
			public String CarID;
			public String CarInfoID;
			public String Id;
			public String OpenID;
			public String Time;
			public String Type;
			public String Url;
			public String date;
			public String state;

		}

	}

}
