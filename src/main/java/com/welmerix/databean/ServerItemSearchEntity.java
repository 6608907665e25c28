/*
 * Search result whose entries sit at Data.List, using its own inner class rather than ServerItem.
 */
package com.welmerix.databean;

import java.util.List;

public class ServerItemSearchEntity extends ResultEntity {


    public ServerItemSearchEy Data;

    public class ServerItemSearchEy {

        public List<ServerItemSearch> List;

    }
    /**
     * Has the same fields as ServerItem plus UnitID. The sample shows that SalePrice and OldPrice
     * can be null and that ImageUrl can be a relative path.
     */
    public class ServerItemSearch {
        public String ID;
        public String Name;
        public String CardorItem;
        public String ImageUrl;

        public String SalePrice;
        public String OldPrice;
        /**
         * UnitID : 44
         * ID : 3135
         * Name : 大小保养
         * CardorItem : 1
         * SalePrice : null
         * ImageUrl : ../../Content/images/img2.png
         * OldPrice : null
         */
        public String UnitID;

    }

}
