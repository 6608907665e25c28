/*
 * Result whose records sit at Data.List, so callers read them through two levels of nesting.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * @ClassName: RecordSZEntity
 * @Description: 积分和优惠券充值记录
 */
public class RecordSZEntity extends ResultEntity {

    public RecordData Data;

    public class RecordData {
        public List<RecordEntity> List;
    }

    /**
     * Every field is a String, including Amount, CreateTime, Status and state. Callers must parse
     * amounts before doing arithmetic and compare codes such as "0" with equals.
     */
    public class RecordEntity {
        public String UnitID;
        public String ID;
        public String KeyID;
        public String Amount;
        public String TypeName;
        public String Memo;
        public String Type;
        public String CreateTime;
        public String Status;   // 0待处理 1已处理 2失败
        public String state;    // 0 积分 1 优惠券
        public String stateName;
    }
}
