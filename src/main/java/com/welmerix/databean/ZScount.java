/*
 * ResultEntity whose Data carries a single NoticeCount string.
 */
package com.welmerix.databean;

public class ZScount extends ResultEntity {
	public ZScountEnty Data;

	public class ZScountEnty {
		public String NoticeCount;
	}

}
