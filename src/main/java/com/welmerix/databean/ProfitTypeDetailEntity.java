/*
 * Response with a list of detail rows reached as Data.Data; it declares no superclass, unlike the
 * ResultEntity subclasses here. Each row holds four strings and five doubles.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 利润追踪全衡量 SM_FN_GetServiceprofit_Detail
 */
public class ProfitTypeDetailEntity {
    public ProfitTypeDetailData Data;

    public class ProfitTypeDetailData {
        public List<ProfitTypeDetail> Data;

        public class ProfitTypeDetail {
            public String WorksNum;
            public String ItemName;
            public String OperaterDt;
            public double ItemAmount;
            public double DisPercent;
            public String CarNumber;
            public double lirun;
            public double RetailPrice;
            public double RealNumber;
        }
    }
}
