/*
 * Response wrapper whose Data lists attachment records. Each record ties a name, image URL and
 * type code to a reception record ID.
 */
package com.welmerix.databean;

import java.util.List;

public class CLXQEntity extends ResultEntity{
    public CLXQenty Data;
    public class CLXQenty{
        public List<CLXQ> List;
    }
    public class CLXQ{
        /**
         * ID : 4e823085-ecc7-475c-8e58-00df42e9c6b0
         * KeyID : 本单流程-车辆入厂情况
         * Name : 17-04-2016 11:15.Jpg
         * ImageUrl : /TaskAttach/admin/20160421084634176297.Jpg
         * Types : 2
         * CurReceRecordID : c05d4fb1-8282-4047-9d8a-7b23570915c0
         */

        public String ID;
        public String KeyID;
        public String Name;
        /**
         * The sample value is a relative path starting with a slash, not a full URL.
         */
        public String ImageUrl;
        public String Types;
        public String CurReceRecordID;
    }
}
