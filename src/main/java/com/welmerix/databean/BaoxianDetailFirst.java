/*
 * Holds one insurance order: its number, money, contact, address, payment and shipping fields,
 * plus a second-level detail list.
 */
package com.welmerix.databean;

import java.util.List;

public class BaoxianDetailFirst  extends BaseEntity {

    public String ID;
    public String OrderNo;
    public String LogoImage;
    public String CreateTime;
    public String Money;
    public String CarID;
    public String Mobile;
    public String Remark;
    public String Address;
    public String PayTime;
    public String FullName;
    /**
     * Each entry groups coverage names under one parent name with its own end date.
     */
    public List<BaoxianDetSecond> List;

    public String ExpressName;
    public String ExpressNo;

    /**
     * ID : 576570da-7180-e611-87d9-000c2981fc05
     * Name : 交强险
     */

    public class AddItem {
        public String ID;
        public String Name;
    }


}
