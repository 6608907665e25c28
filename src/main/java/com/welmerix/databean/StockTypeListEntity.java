/*
 * Response whose product types sit at Data.List. Its nested classes are static, so StockTypeList
 * can be built from a ProdType alone, with no enclosing instance.
 */
package com.welmerix.databean;

import java.util.List;

public class StockTypeListEntity {
    public StockTypeListDataList Data;

    public static class StockTypeListDataList {

        public List<StockTypeList> List;

        public static class StockTypeList {
            public StockTypeList(String ProdType) {
                this.ProdType = ProdType;
            }

            public String ProdType;
        }
    }
}
