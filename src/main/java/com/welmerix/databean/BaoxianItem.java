/*
 * Serializable leaf coverage option with amount and deductible settings. Every field is a string,
 * named exactly as in the JSON sample above.
 */
package com.welmerix.databean;

import java.io.Serializable;

public class BaoxianItem implements Serializable{

//    "PName": "交强险",
//            "Name": "医疗费用",
//            "InsuranceMoney": "5000",
//            "InsuranceMoneyName": "5000",
//            "Deductible": "1",
//            "NonDeductible": "50",
//            "NonMoney":"600",
//            "HasNonDeductible":"1",
//            "Sex":"0",
//            "IsDeductible":"0",

    public String PName;
    public String Name;
    public String InsuranceMoney;
    /**
     * This is the display form of the amount. In the sibling detail sample, 50000 appears as a
     * shortened label, so don't parse it as a number.
     */
    public String InsuranceMoneyName;
    public String Deductible;
    public String NonDeductible;
    public String NonMoney;
    /**
     * This flag, Sex and IsDeductible carry "0" or "1" as text in the samples, not booleans.
     */
    public String HasNonDeductible;
    public String Sex;
    public String IsDeductible;

    /**
     * Parameters map in declaration order. Ten adjacent strings mean a swapped argument still
     * compiles but lands in the wrong field.
     */
    public BaoxianItem(String pName, String name, String insuranceMoney, String insuranceMoneyName, String deductible, String nonDeductible, String nonMoney, String hasNonDeductible, String sex, String isDeductible) {
        PName = pName;
        Name = name;
        InsuranceMoney = insuranceMoney;
        InsuranceMoneyName = insuranceMoneyName;
        Deductible = deductible;
        NonDeductible = nonDeductible;
        NonMoney = nonMoney;
        HasNonDeductible = hasNonDeductible;
        Sex = sex;
        IsDeductible = isDeductible;
    }
}
