/*
 * Nested result: Data holds a List of GetProfitDetailList rows, and their prices, profit and money
 * values are all strings.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 获取利润
 */
public class GetProfitDetailEntity {
    public GetProfitDetailData Data;


    public class GetProfitDetailData {
        public List<GetProfitDetailList> List;


        public class GetProfitDetailList {
            public String CarNumber;
            public String ItemName;
            public String RetailPrice;
            public String lirun;
            public String Money;
            public String BalanceDT;
            public String WorksMID;


        }

    }
	
}
