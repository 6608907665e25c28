/*
 * Response wrapper whose Data holds a List of GouTongList rows. GouTongList is declared beside
 * GouTongData rather than inside it, and every row field is a string.
 */
package com.welmerix.databean;

import java.util.List;

public class GouTongRecordEntity extends ResultEntity {
	public GouTongData Data;
	

	
	public class GouTongData{
		public List<GouTongList> List;
	}
	
	
	public class GouTongList{
		public String OperData;
		
		public String CuReceRecordContent;
		
		public String UnitId;
		
		public String DealContent;
		
		public String CuReceRecordUserName;
		
		public String ID;
		
		public String CarId;
		
		public String ParentUnitID;
		
		
	}
}
