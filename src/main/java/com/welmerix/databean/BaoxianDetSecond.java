/*
 * Serializable second-level insurance detail: a name, an order detail ID, an end date and coverage
 * names.
 */
package com.welmerix.databean;

import java.io.Serializable;
import java.util.List;

public class BaoxianDetSecond implements Serializable{

    public String PName;
    public String InsuranceOrderDetailID;
    public String EndDt;

    /**
     * Each element wraps one coverage name string.
     */
    public List<StringName> List;

    /**
     * NameString : 交强险
     */

    public class StringName implements Serializable{
        public String NameString;
    }
}
