package com.welmerix.databean;

import java.io.Serializable;

/**
 * 车险 - 查询保险信息 -【用户基本信息】
 */
public class CXInsuranBaseInfo implements Serializable{

    /**
     * ID : 28e60528-07ae-e611-87e0-80fa5b435164
     * CityCode : 4201
     * CityName : 武汉
     * FrameNo : HJKTRTJK%$ERT
     * EngineNo : null
     * VehicleId : 打算
     * ModelName : 打算的
     * CarType : 01
     * RegisterDate : 2016-06-02 00:00:00.000
     * Name : PPPPPPPPPPPPPPP
     * Mobile : null
     * Email : null
     * IdCard : null
     * LastInsuranceDt : null
     * LastInsuranceName : null
     * CarID : 9136fdb4-5549-4de6-b5b6-4559585561fc
     * SpecialCarDate : null
     * SpecialCarFlag : null
     * LastInsuranNo : null
     * PurchasePrice : 25636356 */

    public String ID;
    /**
     * Base information for an insurance query. Nullable fields come back as null, not empty, per
     * the sample.
     */
    public String CityCode;
    public String CityName;
    public String FrameNo;   //车架号
    public String EngineNo;  //发动机号
    public String VehicleId;
    public String ModelName;
    public String CarType;
    public String RegisterDate; //车辆注册时间
    public String Name;
    public String Mobile;
    public String Email;
    public String IdCard;
    public String LastInsuranceDt; //上次商业保险起止时间
    public String LastInsuranceName;
    public String CarID;
    /**
     * Special cars carry one of the two sentinel dates noted here.
     */
    public String SpecialCarDate;   //特殊车辆1951/1/1 0:00:00或者 2000/1/1 0:00:00
    public String SpecialCarFlag; //null ,1:随车来店购置证及发票
    public String LastInsuranNo;   //上次保单号
    /**
     * Purchase price is an unformatted numeric string.
     */
    public String PurchasePrice; //车辆购置价

}
