/*
 * ResultEntity whose Data holds JXBBTity rows (ItemName, SingleMoney, YeJi, workusername) plus a
 * TotalMoeny string.
 */
package com.welmerix.databean;

import java.util.List;

public class YGJXBBEntity extends ResultEntity{
	public JXBBData Data;

		public class JXBBTity {
			public String ItemName;
			public String SingleMoney;
			public String YeJi;
			public String workusername;
		}

		public class JXBBData {
			public List<JXBBTity> List;
			public String TotalMoeny;
		}

}
