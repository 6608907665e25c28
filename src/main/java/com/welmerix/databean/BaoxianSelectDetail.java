/*
 * Serializable mid-level coverage entry with the same amount and deductible strings as a leaf
 * item, plus a nested list of leaf items.
 */
package com.welmerix.databean;

import java.io.Serializable;
import java.util.List;

public class BaoxianSelectDetail implements Serializable{
//     "PName":"车辆共损",
//             "List":[{
//        "Name":"座位责任险",
//                "InsuranceMoney":"50000",
//                "InsuranceMoneyName":"5万",
//                "Deductible":"5000",
//                "NonDeductible":"50",
//                "HasNonDeductible":"0",
//                "Sex":"0",
//                "NonMoney":"6000",
//                "IsDeductible":"1",
//                "PName":"车辆共损"}]


    public String PName;
    public String Name;
    public String InsuranceMoney;
    public String InsuranceMoneyName;
    public String Deductible;
    public String HasNonDeductible;
    public String NonDeductible;
    public String NonMoney;
    public String Sex;
    public String IsDeductible;

    /**
     * These are nested leaf options. In the sample, each leaf repeats its parent's PName value.
     */
    public List<BaoxianItem> List;
}
