/*
 * Quote detail response whose Data carries one CXBJInsuran record.
 */
package com.welmerix.databean;

/** 报价详情 - 网络请求 - Json返回 */
public class CXBJLBEntity extends ResultEntity{

    public CXBJLBEntyData Data;



    public class CXBJLBEntyData{
        public CXBJInsuran InsuranBaseInfo; //保险详情
    }



}
