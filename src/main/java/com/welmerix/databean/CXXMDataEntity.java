/*
 * Payload holding a list of product entries under the key Product.
 */
package com.welmerix.databean;

import java.util.List;

/**车险 - 网络请求 - Json返回 */
public class CXXMDataEntity extends BaseEntity{

    public List<CXXMProductEntity> Product;

}
