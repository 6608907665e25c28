/*
 * ResultEntity whose Data holds a lowercase-named list of YouhuiValue entries: stock id, name,
 * integer amount and start/end date strings. Both nested types implement Serializable.
 */
package com.welmerix.databean;

import java.io.Serializable;
import java.util.List;

public class YouhuiEntity extends ResultEntity {

	public YouhuiData Data;

	public class YouhuiData implements Serializable {
		public List<YouhuiValue> list;
	}

	public class YouhuiValue implements Serializable {
		public int AppCarStockId;
		public String CardStockName;
		public int Sumamount;
		public String UseEndDt;
		public String UseStartDt;
	}

}
