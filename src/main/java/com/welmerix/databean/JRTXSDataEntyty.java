/*
 * Response wrapper whose Data holds a List of JRTXSData rows. JRTXSData is an inner class despite
 * its indentation, and IsDeal is its only non-string field.
 */
package com.welmerix.databean;

import java.util.List;

public class JRTXSDataEntyty extends ResultEntity {
	
	public JRTXSDataE Data;
	
public class JRTXSData {
	
	public String Content;
	
	public String CarID;
	
	public boolean IsDeal;
	
	public String ID;
	
	public String OperData;
	
	public String NoticeContent;
	
	public String UserName;
	
	public String Mobile;

	public String CreateTime;

}
	
	public class JRTXSDataE {

		public List<JRTXSData> List;
	}

}
