/*
 * Result whose line items sit at Data.ItemModel.Works as XMMXEntity objects; each wrapper class
 * holds a single field.
 */
package com.welmerix.databean;

import java.util.List;

public class WorksDetailEntity extends ResultEntity {
    /**
     * Data : {"ItemModel":{}}
     */

    public WorksDetail Data;

    public class WorksDetail {
        /**
         * ItemModel : {}
         */

        public WorksDetailClass ItemModel;

    }

    public class WorksDetailClass {

        public List<XMMXEntity> Works;

    }
}
