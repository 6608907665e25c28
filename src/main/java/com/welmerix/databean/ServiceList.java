/*
 * Wraps service entries under Data.List. Unlike most result classes here, it does not extend
 * ResultEntity, so it has no State, Info, Total or Code fields.
 */
package com.welmerix.databean;

import java.util.List;

public class ServiceList {
    public ServiceListData Data;

    public class ServiceListData {
        public List<ServiceListDataList> List;

        public class ServiceListDataList {
            /**
             * State codes "0" to "4" for comparison with State. Both the codes and State are
             * Strings, so compare them with equals rather than ==.
             */
            public static final String STATE_APPLYING = "0";
            public static final String STATE_SUCCESS = "1";
            public static final String STATE_REFUSE = "2";
            public static final String STATE_COMPLETED = "3";
            public static final String STATE_CANCEL = "4";
            public String ApplyTime;
            public String CarID;
            public String EmployeeName;
            public String Id;
            public String Mobile;
            public String Remark;
            public String State;
            public String X;
            public String Y;
            public String Address;
        }
    }
}
