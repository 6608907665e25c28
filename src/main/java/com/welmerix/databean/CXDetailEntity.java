/*
 * Serializable query detail response. Its Data wraps one detail object, even though the field is
 * named List.
 */
package com.welmerix.databean;

import java.io.Serializable;
import java.util.List;

/** 查询详情 - 网络请求 - Json返回 */
public class CXDetailEntity extends ResultEntity implements Serializable{

    public CXDetailData Data;


    public class CXDetailData implements Serializable{
        public CXDetailList List;
    }

    public class CXDetailList implements Serializable{
        public CXInsuranBaseInfo InsuranBaseInfo; //保险详情
        public CXInsurancePriceInfo InsurancePriceInfo;  //上次保险额度
        /**
         * Coverage groups reuse the selection classes, so each group nests detail entries and then
         * leaf items.
         */
        public List<BaoxinSelectList> InsuranceParentModel;
    }



}
