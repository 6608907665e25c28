/*
 * Result whose notice records sit at Data.List, each with content, handling details, car ID and
 * images.
 */
package com.welmerix.databean;

import java.io.Serializable;
import java.util.List;

public class XSHelperDialogEntity extends ResultEntity {
    public XSHelperEnty Data;

    /**
     * Implements Serializable, as does XSHelper, unlike the same-named classes in XSHelperEntity.
     */
    public class XSHelperEnty implements Serializable {
        public List<XSHelper> List;
    }

    /**
     * Has NoticeUserName and CusUnitInfID but no NoticeType, unlike the XSHelper class in
     * XSHelperEntity.
     */
    public class XSHelper implements Serializable{
        public String ID;
        public String NoticeContent;
        public String CusUnitInfID;
        public String DealContent;
        public String DealUserName;
        public String NoticeUserName;
        public String CarID;
        public String CreateTime;
        /**
         * A single string, not a List.
         */
        public String ImageList;
        public boolean IsDeal;
    }
}
