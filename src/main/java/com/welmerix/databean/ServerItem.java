/*
 * One service or card entry with ID, name, image URL and sale and old prices, all held as strings.
 */
package com.welmerix.databean;

public class ServerItem {
    public String ID;
    public String Name;
    public String CardorItem;
    public String ImageUrl;

    public String SalePrice;
    public String OldPrice;
}
