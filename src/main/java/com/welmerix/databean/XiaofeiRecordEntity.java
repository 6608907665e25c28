/*
 * Result whose consumption records sit at Data.List, each record holding its own WorksItem list,
 * so the line items are two lists deep.
 */
package com.welmerix.databean;

import java.util.List;

public class XiaofeiRecordEntity extends ResultEntity {


    public XiaofeiRecord Data;

    public class XiaofeiRecord {
        public List<XiaofeiEntity> List;

        /**
         * Stores the given list reference without copying it. As an inner class, it needs an
         * enclosing instance to construct, for example outer.new XiaofeiRecord(list).
         */
        public XiaofeiRecord(List<XiaofeiEntity> list) {
            this.List = list;
        }
    }

    public class XiaofeiEntity {
        public String WorksMID;
        public String UnitID;
        public String FactPay;
        public String PayPeople;
        public String PayType;
        public String Remark;
        public String BalanceDT;
        public String FactCash;
        /**
         * Line items for this one record; amounts and counts inside them are strings.
         */
        public List<WorksItemEntity> WorksItem;
    }

    public class WorksItemEntity {
        public String MakeType;
        public String ItemName;
        public String ItemAmount;
        public String RealNumber;
    }
}
