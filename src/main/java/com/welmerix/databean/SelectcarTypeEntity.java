/*
 * Result whose car type entries sit at Data.List, each with an ID, a price and two names.
 */
package com.welmerix.databean;

import java.util.List;

public class SelectcarTypeEntity extends ResultEntity {
    public SelectcarType Data;

    public class SelectcarType {
        /**
         * List : [{"VehicleId":1,"Price":"0","DisplayName":"微信登录","StandardName":null}]
         */

        public List<carType> List;
    }

    /**
     * VehicleId and Price are declared as strings even though the sample shows numbers, so callers
     * must parse them before numeric use.
     */
    public class carType {
        /**
         * VehicleId : 1
         * Price : 0
         * DisplayName : 微信登录
         * StandardName : null
         */

        public String VehicleId;
        public String Price;
        public String DisplayName;
        public String StandardName;

    }
}
