/*
 * Same nesting as XSHelperDialogEntity, but its classes do not implement Serializable.
 */
package com.welmerix.databean;

import java.util.List;

public class XSHelperEntity extends ResultEntity {
    public XSHelperEnty Data;

    public class XSHelperEnty {
        public List<XSHelper> List;
    }

    /**
     * Has NoticeType instead of NoticeUserName; CusUnitInfID is kept.
     */
    public class XSHelper {
        public String ID;
        public String NoticeContent;
        public String CusUnitInfID;
        public String DealContent;
        public String DealUserName;
        public String NoticeType;
        public String CarID;
        public String CreateTime;
        /**
         * A single string, not a List.
         */
        public String ImageList;
        public boolean IsDeal;
    }
}
