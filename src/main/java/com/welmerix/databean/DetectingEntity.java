/*
 * Nested result: Data holds a List of DetectingList items, and each item carries DetectingDetail
 * rows, a DD entry and fields with initial values.
 */
package com.welmerix.databean;

import java.util.ArrayList;
import java.util.List;

public class DetectingEntity {
	public DetectingData Data;

	

	public class DetectingData {
		public List<DetectingList> List;

		

		public class DetectingList {
			public String allImgs;
			public List<DetectingDetail> detail;
			public DD dd;
			public String explains;
			/**
			 * Starts false. The two lists below start empty, so they are non-null unless replaced,
			 * whereas allImgs, detail and dd start null.
			 */
			public boolean showResult = false;
			public ArrayList<String> listpicture = new ArrayList<String>();
			public ArrayList<String> allImgList = new ArrayList<String>();
			

			public class DD {
				public String Name;
				public int Pid;
			}

			public class DetectingDetail {
				public String Detail;
				public String Img;
				public int Pid;
				public String Pname;
				public int type;
			}
		}
	}
}
