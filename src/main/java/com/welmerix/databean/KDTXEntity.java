/*
 * One row of seven string fields, IsDeal among them; both lists in KDTXListEntity hold rows of
 * this type.
 */
package com.welmerix.databean;

/**
 * 快递提醒返回的实体类
 *
 */
public class KDTXEntity extends BaseEntity {

        public String CuReceRecordContent;
        public String CuReceRecordID;
        public String CuReceRecordUserName;
        public String IsDeal;
        public String NoticeContent;
        public String OperData;
        public String ID;
}
