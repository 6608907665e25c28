/*
 * Result whose payload nests three levels deep: Data holds ItemModel, which groups one WorkMClass
 * header, a list of WorkSClass line items and a list of NoticeListAlert notices. All five nested
 * classes are inner rather than static, and each implements Serializable. Callers reach the work
 * data only by walking Data.ItemModel from the outer result.
 */
package com.welmerix.databean;

import java.io.Serializable;
import java.util.List;

public class SGXQEntity extends ResultEntity{
    /**
     * Data : {}
     */

    public SGXQFirstItem Data;

    /**
     * First wrapper level; its only field leads on to the work header, the line items and the
     * notices.
     */
    public class SGXQFirstItem implements Serializable{
        /**
         * ItemModel : {"WorkM":{},"Works":[],"NoticeList":[]}
         */

        public SGXQClass ItemModel;

    }
    /**
     * Second level, which joins one work header to two lists that sit side by side rather than
     * inside the header.
     */
    public class SGXQClass implements Serializable{
        /**
         * WorkM : {}
         * Works : []
         * NoticeList : []
         */

        public WorkMClass WorkM;
        public List<WorkSClass> Works;
        public List<NoticeListAlert> NoticeList;

    }

    /**
     * Work header. UnitID is an int and IsBalance is a boolean, while every other field, including
     * SumAmount and CurStateApp, is a string. ReciveDate, ReciveMan, SumAmount and CarNumber do
     * not appear in the sample above.
     */
    public class WorkMClass implements Serializable{
        /**
         * TWorksMID : 3559
         * UnitID : 111
         * ReciveManID : 3383
         * CurStateApp : 10
         * IsBalance : false
         * MillaterCall : null
         * CarInfoID : 6109
         * MaintainDT : null
         * Remark : 车右前方被剐蹭
         */

        public String TWorksMID;
        /**
         * An int here but a String in WorkSClass, so matching the two needs a conversion.
         */
        public int UnitID;
        public String ReciveDate;
        public String ReciveMan;
        public String ReciveManID;
        public String CurStateApp;
        public boolean IsBalance;
        public String SumAmount;
        public String CarNumber;
        public String MillaterCall;
        public String CarInfoID;
        public String MaintainDT;
        public String Remark;


    }

    /**
     * One line item. Every field is a string, so values such as ItemSalePrice "30" and
     * ItemDiscount "9" from the sample must be parsed before arithmetic. Saleman, Constructor,
     * Workman and ProdName are absent from the sample.
     */
    public class WorkSClass implements Serializable{
        /**
         * UnitID : 111
         * WorksMID : null
         * ProdType : 工时
         * Class : 美容快洗
         * CostPrice : 0
         * LastPrice : 0
         * ItemCount : 1
         * ItemDiscount : 9
         * ItemSalePrice : 30
         * ServiceItemID : 2945
         * ConstructorID : 3423
         * WorkItemSID : null
         * ConstructorNum : 008
         * DisAmount : 0
         * DissAmount : 0
         * MakeType : null
         * SalemanID : 3383
         * SalemanNum : 005
         * CardVouSale : 0
         * Type : null
         * WorkmanId : 3423
         * ServiceItemIDbak : 2945
         */

        public String UnitID;
        public String WorksMID;
        public String ProdType;
        public String ProdName;
        public String Class;
        public String CostPrice;
        public String LastPrice;
        public String ItemCount;
        public String ItemDiscount;
        public String ItemSalePrice;
        public String ServiceItemID;
        public String Saleman;
        public String Constructor;
        public String ConstructorID;
        public String WorkItemSID;
        public String ConstructorNum;
        public String DisAmount;
        public String DissAmount;
        public String MakeType;
        public String SalemanID;
        public String SalemanNum;
        public String CardVouSale;
        public String Type;
        public String Workman;
        public String WorkmanId;
        public String ServiceItemIDbak;


    }
    /**
     * A notice on the work; IsDeal is a boolean flag and the other two fields are strings.
     */
    public class NoticeListAlert implements Serializable {

        /**
         * ID : 64
         * NoticeContent : 顾客的角色已被修改！
         * IsDeal : false
         */

        public String ID;
        public String NoticeContent;
        public boolean IsDeal;




    }
}
