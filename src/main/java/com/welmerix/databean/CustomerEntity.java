/*
 * Models a customer lookup result: ResultEntity plus Data, a CustomerData that gathers one
 * CustomerUser and lists of cards, cars, records, remarks and work orders. Every nested type is a
 * non-static inner class with public fields. Each nested instance therefore belongs to an
 * enclosing CustomerEntity, and any field left unfilled stays null.
 */
package com.welmerix.databean;

import java.io.Serializable;
import java.util.List;

public class CustomerEntity extends ResultEntity{
    public CustomerData Data;

    public class Remark {
        public String Remark;
    }

    public class ProjectZK {
        public String sale;
        public String title;
    }

    public class CardMessage {
        public String BuyType;
        public String ItemName;
        public String ItemType;
        public String ServiceItemID;
        public String ServiceTimes;
    }

    /**
     * One card. ComboDetail and ProjectZK are separate lists, and Remark here is a plain string
     * rather than the Remark objects that CustomerData lists.
     */
    public class CardInfoData {
        public String CardInfID;
        public String CardName;
        public List<CardMessage> ComboDetail;
        public String EndDT;
        public String OperaterDt;
        public String Position;
        public List<ProjectZK> ProjectZK;
        public String Remark;
        public String ShortName;
    }

    public class ReCordData {
        public String Content;
        public String OperData;
        public String UserName;
    }

    public class WorksMoData {
        public String ItemName;
        public String SumAmount;
        public String WorksDT;
        public String WorksMID;
    }
    public class CarinfoData implements Serializable {
        public String CarID;
        public String CarInfoID;
        public String Name;
    }

    public class CustomerUser {
        public String CardName;
        public String CustomerId;
        public String CustomerMobile;
        public String CustomerName;
        public String EmployeeName;
        /**
         * When left unfilled, this primitive defaults to false rather than null.
         */
        public boolean IsFristConsume;
    }

    public class CustomerData {
        public List<CardInfoData> CardInfo;
        public List<CarinfoData> Carinfo;
        public CustomerUser Customer;
        public List<ReCordData> ReCord;
        public List<Remark> Remark;
        public List<WorksMoData> WorksM;

    }
}
