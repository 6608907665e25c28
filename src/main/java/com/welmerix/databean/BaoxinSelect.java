/*
 * Response wrapper whose Data holds a list of coverage groups.
 */
package com.welmerix.databean;

import java.util.List;

public class BaoxinSelect extends ResultEntity{

    public BaoxinSelectData Data;

    /**
     * List : [{"PName":"车损险","EndDt":"不计免赔险","List":[{"Name":"车损险1111",
     */

    public class BaoxinSelectData {
        /**
         * Each group carries PName, an end date and detail entries.
         */
        public List<BaoxinSelectList> List;
    }
}
