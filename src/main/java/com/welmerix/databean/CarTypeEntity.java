package com.welmerix.databean;

import java.util.List;

/**
 * 选择车型界面
 */
public class CarTypeEntity  extends ResultEntity{

    /**
     * Car model list used for picking a car type.
     */
    public CarTypeData Data;

    public class CarTypeData {
        public List<CarTypeList> List;
    }

    public class CarTypeList {

        /**
         * ID : b3035460-eefb-46b3-84a9-08fb62facc5e
         * ParentID : 85729640-4453-437f-8a56-eae40cd27bce
         * Name : 1.0L手动舒适版
         * ImageUrl :
         * Price :
         * IsCaiJi : true
         * Remark : 手册销售车型
         * FristPy : T
         * PinYin : TJH
         * CreateTime :
         * ModifyTime :
         * Sequence :
         */

        public String ID;
        public String ParentID;
        public String Name;
        public String ImageUrl;
        public String Price;
        /**
         * IsCaiJi is a real boolean in JSON, unlike the string flags elsewhere in these beans.
         */
        public boolean IsCaiJi;
        public String Remark;
        /**
         * FristPy is the first letter and PinYin the initials, as in T and TJH in the sample.
         */
        public String FristPy;
        public String PinYin;
        public String CreateTime;
        public String ModifyTime;
        public String Sequence;

    }
}
