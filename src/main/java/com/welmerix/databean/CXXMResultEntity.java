package com.welmerix.databean;

/**车险 - 网络请求 - Json返回 */
public class CXXMResultEntity extends ResultEntity{
    /**
     * Response wrapper for the product list.
     */
    public CXXMDataEntity Data;

}
