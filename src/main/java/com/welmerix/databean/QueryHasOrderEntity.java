/*
 * Result that adds one boolean, Data.IsHasOrder, to the inherited State, Info, Total and Code
 * fields.
 */
package com.welmerix.databean;

public class QueryHasOrderEntity extends ResultEntity {
    public QueryOrder Data;


    public class QueryOrder {
        /**
         * IsHasOrder : false
         */

        public boolean IsHasOrder;


    }
}
