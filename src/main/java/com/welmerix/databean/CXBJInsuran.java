/*
 * Serializable bundle of vehicle, owner and prior-policy strings for a quote query. It is built
 * through one constructor that takes all twenty-one fields. The same class is the InsuranBaseInfo
 * payload of the quote detail response.
 */
package com.welmerix.databean;

import java.io.Serializable;

/**
 * 查询报价界面需要用到的数据
 */
public class CXBJInsuran implements Serializable{


    public String ID;   //查询到的险种信息的ID
    public String CityCode;
    public String CityName;
    public String FrameNo;
    public String EngineNo;
    public String VehicleId;
    public String ModelName;
    public String RegisterDate;
    public String Name;

    public String IdCard;
    public String Mobile;
    public String Email;
    public String SpecialCarFlag;
    public String SpecialCarDate;

    public String LastInsuranceDt;
    public String LastInsuranceName;
    public String PurchasePrice;
    public String CarID;
    public String QueryInsuranceBaseInfo; //上次的保险信息
    public String CarType;
    public String CarTypeDisplayName;

    /**
     * All twenty-one parameters are strings in field order. An argument shifted by one position
     * still compiles but ends up in the neighbouring field.
     */
    public CXBJInsuran(String ID, String cityCode, String cityName, String frameNo, String engineNo, String vehicleId, String modelName, String registerDate, String name, String idCard, String mobile, String email, String specialCarFlag, String specialCarDate, String lastInsuranceDt, String lastInsuranceName, String purchasePrice, String carID, String queryInsuranceBaseInfo, String carType, String carTypeDisplayName) {
        // The this qualifier is needed here only, because the parameter ID has the same name as
        // its field. The other parameters differ from their fields by letter case.
        this.ID = ID;
        CityCode = cityCode;
        CityName = cityName;
        FrameNo = frameNo;
        EngineNo = engineNo;
        VehicleId = vehicleId;
        ModelName = modelName;
        RegisterDate = registerDate;
        Name = name;
        IdCard = idCard;
        Mobile = mobile;
        Email = email;
        SpecialCarFlag = specialCarFlag;
        SpecialCarDate = specialCarDate;
        LastInsuranceDt = lastInsuranceDt;
        LastInsuranceName = lastInsuranceName;
        PurchasePrice = purchasePrice;
        CarID = carID;
        QueryInsuranceBaseInfo = queryInsuranceBaseInfo;
        CarType = carType;
        CarTypeDisplayName = carTypeDisplayName;
    }
}
