/*
 * Response that holds one product detail and a list of movement rows, without extending
 * ResultEntity.
 */
package com.welmerix.databean;

import java.util.List;

public class StockDetailEntity {
    public StockDetailDataList Data;

    public class StockDetailDataList {
        /**
         * Inner field also named Data, so the product detail is reached as Data.Data while the
         * rows are at Data.List.
         */
        public StockDetailData Data;
        public List<StockDetailList> List;

        /**
         * RemainCount is an int and the prices are strings; name is lower-case, unlike the other
         * fields.
         */
        public class StockDetailData {
            public String ProdNum;
            public String CostPrice;
            public String SalePrice;
            public String name;
            public String KeyName;
            public String ProdType;
            public String ProdUnit;
            public String Spec;
            public int RemainCount;
        }

        /**
         * One movement row: Count is an int while Amount stays a string.
         */
        public class StockDetailList {
            public String Num;
            public String DictNameOfType;
            public String CreateTime;
            public String Amount;
            public int Count;
            public String Expr1;
        }
    }
}
