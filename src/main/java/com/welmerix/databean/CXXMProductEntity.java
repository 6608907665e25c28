/*
 * One product: ID, name, image, old and service prices, type, key, URL and validity flag, all as
 * strings.
 */
package com.welmerix.databean;

/**车险 - 网络请求 - Json返回 */
public class CXXMProductEntity extends BaseEntity{

    public String ID;
    public String Name;
    public String ImageUrl;
    public String OldPrice;
    public String ServicePrice;
    public String Types;
    public String Key;
    public String Url;
    public String IsValid;

}
