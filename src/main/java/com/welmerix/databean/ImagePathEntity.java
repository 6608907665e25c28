/*
 * Response wrapper whose Data holds one path string.
 */
package com.welmerix.databean;

public class ImagePathEntity extends ResultEntity {
	public ImagePathData Data;
	


	
	public class ImagePathData{
		public String path;
	}
}
