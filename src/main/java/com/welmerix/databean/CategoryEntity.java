/*
 * One category with ID, display name and image URL strings.
 */
package com.welmerix.databean;

/**车险 - 网络请求 - Json返回 */
public class CategoryEntity extends BaseEntity{

    public String CategoryId;
    public String Name;
    public String ImageUrl;
}
