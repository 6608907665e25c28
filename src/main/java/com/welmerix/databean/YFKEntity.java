/*
 * Response holder whose Data carries one string plus a list of rows, each with row id, amount and
 * keyname.
 */
package com.welmerix.databean;

import java.util.List;

public class YFKEntity {
	public YFKDataDetail Data;

		public class YFKDataDetail {
			public String Data;
			public List<YFKDataDetailList> List;

				public class YFKDataDetailList {
					public String RowId;
					public String amount;
					public String keyname;
				}
		}

}
