/*
 * Quote list response. Its Data holds rows with price, time, coverage summary, owner name, image,
 * state and flow fields.
 */
package com.welmerix.databean;

import java.util.List;

/** 报价单 - 网络请求 - Json返回 */
public class CXBJListEntity extends ResultEntity{

    public CXBJListData Data;

    public class CXBJListData{
        public List<CXBJListList> List;
    }

    public class CXBJListList{
        /**
         * The price is text, not a number.
         */
        public String InsurancePrice;
        public String CreateTime;
        public String InsuranceString;
        public String InsuranId;
        public String FullName;
        public String ImageUrl;
        public String State;
        public String StateName;
        public String FlowId;
    }

}
