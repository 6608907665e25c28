/*
 * Response wrapper for revenue detail rows. Each row holds a car number, item name, cash amount
 * and balance time as strings.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 营业额收入
 */
public class BusIncomDetailEntity extends ResultEntity {
    /**
     * CarNumber : 鄂AXXXXX
     * ItemName : 洗车
     * FactCash : 15.0
     * BalanceDT : 2016/7/26 10:02:50
     */
    public BusIncomDetail Data;

    public class BusIncomDetail {
        public List<BusIncomEntity> List;
    }

    public class BusIncomEntity {
        public String CarNumber;
        public String ItemName;
        /**
         * Cash amount kept as text, for example 15.0 in the sample.
         */
        public String FactCash;
        public String BalanceDT;
    }
}
