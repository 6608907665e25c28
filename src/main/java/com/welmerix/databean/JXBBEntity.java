/*
 * Response wrapper whose Data holds a total string and a List of JXBBTity rows, each made of three
 * strings.
 */
package com.welmerix.databean;

import java.util.List;

public class JXBBEntity extends ResultEntity {
	public JXBBData Data;
	

	
	public class JXBBTity{
		public String workusername;
		
		public String SingleMoney;
		
		public String YeJi;
		
	}
	
	public class JXBBData{
		public String TotalMoeny;
		
		public List<JXBBTity> List;
		
	}
}
