/*
 * One row of BaoxianSelectFragment's flattened list: a null selectDetail marks a group header, and
 * a non-null one marks a detail item.
 */
package com.welmerix.fragment;

import com.welmerix.databean.BaoxianSelectDetail;

public class BaoxianSelectItemData {

    public BaoxianSelectDetail selectDetail;
    public String PName;

    public BaoxianSelectItemData(String PName, BaoxianSelectDetail baoxianSelectDetail) {
        this.PName = PName;
        this.selectDetail = baoxianSelectDetail;
    }

}
