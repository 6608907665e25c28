/*
 * Serializable coverage group: a parent name, an end date and its detail entries.
 */
package com.welmerix.databean;

import java.io.Serializable;
import java.util.List;

public class BaoxinSelectList implements Serializable{

    public String PName;
    public String EndDt;

    public List<BaoxianSelectDetail> List;

    /**
     * Stores the given list reference directly, without copying it.
     */
    public BaoxinSelectList(String pName, String endDt, List<BaoxianSelectDetail> list) {
        PName = pName;
        EndDt = endDt;
        List = list;
    }
}
