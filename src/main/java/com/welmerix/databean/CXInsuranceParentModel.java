/*
 * Three-level coverage tree. A parent group with an end date holds entries, and each entry holds
 * sub-entries with the same amount and deductible fields.
 */
package com.welmerix.databean;

import java.util.List;

/** 车险 - 查询保险信息 -【保险类型详情】 */
public class CXInsuranceParentModel {

    public String PName;
    public String EndDt;
    public List<ParentModelList> List;

    public class ParentModelList{

        public String PName;
        public String Name;
        public String Sex;
        public String InsuranceMoney;      //投保额度
        public String InsuranceMoneyName;
        public String IsDeductible;     //是否有可免赔额
        public String Deductible;       //可免赔额度
        public String NonDeductible;    //不计免赔比例
        public String NonMoney;         //不计免赔金额
        public String HasNonDeductible;  //是否有不计免赔比例
        /**
         * Sub-entries repeat every field of this class.
         */
        public List<ModelList> List;

    }

    public class ModelList{

        public String PName;
        public String Name;
        public String Sex;
        public String InsuranceMoney;
        public String InsuranceMoneyName;
        public String IsDeductible;
        public String Deductible;
        public String NonDeductible;
        public String NonMoney;
        public String HasNonDeductible;
        /**
         * This list is declared without an element type, so its elements come back as plain
         * objects and need casts.
         */
        public List List;
    }
}
