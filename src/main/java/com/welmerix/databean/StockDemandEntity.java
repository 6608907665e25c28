package com.welmerix.databean;

import java.util.List;

/**
 * Response whose stock rows sit at Data.List. It does not extend ResultEntity, and only
 * RemainCount is an int while the other row fields are strings.
 */
public class StockDemandEntity {
    public StockDemandDataList Data;

    public class StockDemandDataList {
        public List<StockDemandData> List;

        public class StockDemandData {
            public String Num;
            public String Name;
            public String Type;
            public int RemainCount;
        }
    }
}
