package com.welmerix.databean;

import java.util.List;

/**
 * 查询车辆
 */

public class CarUpdataEntity extends ResultEntity{

    /**
     * Car record query.
     */
    public CarUpdataData Data;

    public class CarUpdataData {
        public List<CarDataEntity> List;
    }
        public class CarDataEntity {
            /**
             * UnitID : ababff99-83fb-40d8-a8dd-ca4fbafed55d
             * CarID : 9136fdb4-5549-4de6-b5b6-4559585561fc
             * CardInfID: 002d4444-e480-4ac5-8d26-42a225c2751d
             * CarOwnID : a875491d-9d21-4e62-b021-8cf50834e7fb
             * CarBrandId : 1d359c86-698b-4892-9f53-4bf81e11f164
             * CarBrandName : 别克BUICK
             * CarTypeId : 5
             * CarTypeName : GL8
             * CarBrandNewName :
             * CarTypeNewName :
             * CarColor :
             * CurMileage :
             * Remark :
             * CarConfig :
             * CarFramNum : LSGXQEEFODF019765333
             * BuyDT : /Date(-2335507600000)/
             * SafeLimitDT : /Date(2024524800000)/
             * YearCheckDT : /Date(2024524800000)/
             * ServiceDt : /Date(2024524800000)/
             * CarTipDT : /Date(2024524800000)/
             * MaintainDT : /Date(2024524800000)/
             * CancelDT : /Date(2024524800000)/
             * YearCheckCycle : 12月
             * YearCheckInte : 5000
             * SendType : 1
             * ServerNo : 11月10日[...
             * CarTipDetail : 11月10日[...
             * CarInfoID : bf5243b8-fb85-4195-8c31-d172d7f6f2ad
             * OrderCode : null
             * MotorNum : BCE09771
             * CarFramNumImageUrl :
             * MillaterCall : 无
             * OldCarOwnID : ad4116b7-2c0f-47e4-93f4-f8d0312b8561
             * Brand :
             * ServerDT : /Date(2024524800000)/
             * ServiceMileage : 5000
             * IsSend : true
             * Valid : true
             * ModifyDt : 2/7/2016 16:54
             * OperaterMan : null
             * OperaterManID : null
             * OperaterDt : null
             */

            public String CarOwnID;
            public String CarInfoID;
            public String OldCarOwnID;
            public String CarTypeName;
            public String CarID;
            public String MotorNum;//发动机号
            public String YearCheckInte;//年检公里数
            public String Driver;//联系人
            public String DriverPhone;//联系人手机号
            public String CarTypeId;
            public String ServiceUnit;
            public String CarColor;//车辆颜色
            public String ServiceDt;//车辆服务性质到期日期dd/MM/yy
            public String CarBrandName;//车辆品牌名称
            public String CancelMan;
            public String CardInfID;//卡号ID
            public String CarBrandNewName;
            public String CarBrandId;
            public String ServerNo;//车辆服务日期
            public String CarConfig;
            public String SafeLimitDT;//交强险到期dd/MM/yy
            public String CarTypeNewName;
            public String CarFramNum;//车架号
            public String MaintainDT;
            public String SendType;
            public String UnitID;
            public String CurMileage;
            public String YearCheckCycle;
            public String CarFramNumImageUrl;
            public String OrderCode;
            public String OperaterMan;
            public String YearCheckDT;//车辆年检到期dd/MM/yy
            public String CarTipDetail;
            public String OperaterDt;
            public String CancelDT;
            public String MillaterCall;
            public String CarTipDT;
            public String ModifyMan;
            public String ModifyDt;
            public String Brand;
            public String OperaterManID;
            /**
             * Date fields arrive as /Date(millis)/ strings as shown in the sample, while some
             * comments describe dd/MM/yy; parse them according to the format that actually
             * arrives.
             */
            public String BuyDT;//车辆购置日期
            public String Remark;
            public String ServerDT;
            public String ServiceMileage;
            /**
             * IsSend and Valid are JSON booleans. All other fields are strings, including mileage.
             */
            public boolean IsSend;
            public boolean Valid;

        }


}
