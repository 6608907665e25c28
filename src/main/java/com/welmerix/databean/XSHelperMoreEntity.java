/*
 * Serializable notice result whose records sit at Data.List.
 */
package com.welmerix.databean;

import java.io.Serializable;
import java.util.List;

public class XSHelperMoreEntity extends ResultEntity {
    public XSHelperEnty Data;

    public class XSHelperEnty implements Serializable {
        public List<XSHelper> List;
    }

    /**
     * Has both NoticeUserName and NoticeType but no CusUnitInfID. The same class name is used in
     * XSHelperEntity and XSHelperDialogEntity, so refer to it through its enclosing class.
     */
    public class XSHelper implements Serializable{
        public String ID;
        public String NoticeContent;
        public String DealContent;
        public String DealUserName;
        public String NoticeUserName;
        public String NoticeType;
        public String CarID;
        public String CreateTime;
        public String ImageList;
        public boolean IsDeal;
    }
}
