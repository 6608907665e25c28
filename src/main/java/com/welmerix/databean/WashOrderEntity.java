/*
 * Result whose Data carries one CarInfoID, held as a string although the sample above shows a
 * number.
 */
package com.welmerix.databean;

public class WashOrderEntity extends ResultEntity {
    /*
    {
        "Data":{
        "CarInfoID":12
    },
        "State":"1",
            "Info":null,
            "Total":null
    }
*/
    public WashEntity Data;

    public class WashEntity {
        public String CarInfoID;
    }
}
