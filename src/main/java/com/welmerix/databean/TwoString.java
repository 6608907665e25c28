/*
 * Holds three strings, count, ItemType and tType, which the constructor sets in that order.
 */
package com.welmerix.databean;

public class TwoString {
    public String count;

    public TwoString(String count, String ItemType, String tType) {
        this.count = count;
        this.ItemType = ItemType;
        this.tType = tType;
    }

    public String ItemType;
    public String tType;
}
