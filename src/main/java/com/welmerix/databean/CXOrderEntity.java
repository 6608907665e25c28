/*
 * Order response whose Data carries one OrderID string.
 */
package com.welmerix.databean;

/** 下单成功 - 网络请求 - Json返回 */
public class CXOrderEntity extends ResultEntity{


    public CXOrderEnty Data;

    public class CXOrderEnty{

        public String OrderID;
    }


}
