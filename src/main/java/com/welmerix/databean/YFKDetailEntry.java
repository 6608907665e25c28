/*
 * Response holder whose Data wraps a list of entries carrying amount, code and creation time as
 * strings.
 */
package com.welmerix.databean;

import java.util.List;

public class YFKDetailEntry {

	public YFKDetailData Data;
		public class YFKDetailData {
			public List<YFKDetailList> List;
				public class YFKDetailList {
					public String Amount;
					public String Code;
					public String CreateTime;
				}
		}
}
