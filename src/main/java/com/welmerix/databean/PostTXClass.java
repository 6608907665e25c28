/*
 * Holds a company bank identifier, a company identifier and an amount; only the amount is a
 * double.
 */
package com.welmerix.databean;

public class PostTXClass {
    public String CompanyInformationBankID;
    public String CompanyInformationID;
    public double Money;

    public PostTXClass(String companyinfBankID, String companyinfid,
                       double money) {
        this.CompanyInformationBankID = companyinfBankID;
        this.CompanyInformationID = companyinfid;
        this.Money = money;
    }
}
