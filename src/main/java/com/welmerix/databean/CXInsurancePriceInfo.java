package com.welmerix.databean;

import java.io.Serializable;

/**
 * 车险 - 查询保险信息 -【车辆购置价】
 */
public class CXInsurancePriceInfo implements Serializable{

    /** TotalInsuranceMoney : 6308.58
     CityName : 武汉
     CarPrice : 17166
     BackMoney : 890
     InsuranceName : 太平洋保险
     TotalMenDianFactPayMoney : 5418.58
     SuggestMoney : 0
     CarID : d3d8f531-5024-0428-1540-fce0d70da15a
     BackPoint : 5
     Remark : null */

    public String TotalInsuranceMoney;
    /**
     * Money values are decimal strings such as 6308.58; parse them before doing arithmetic.
     */
    public String CityName;
    public String CarPrice;              //车辆购置价
    public String BackMoney;             //返现金额
    public String InsuranceName;
    public String TotalMenDianFactPayMoney; //商业安全一站式服务 -【现价】
    public String SuggestMoney;
    public String CarID;
    public String BackPoint;              //返现比例
    public String Remark;

}
