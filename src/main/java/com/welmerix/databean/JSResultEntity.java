/*
 * Ten values set once by the constructor; the fields are package-private and have no getters.
 */
package com.welmerix.databean;

/**
 * 结算返回的实体类
 *
 */
public class JSResultEntity {
    String Amount;
    String WillPayDT;
    String PayType;
    String CardNum;
    double FactCash;
    String CardID;
    String WorksMID;
    String CusUnitInfID;
    int CardStockid;
    int UnitID;

    /**
     * Parameter order differs from field order, so factCash comes third, before payType. The this
     * prefix is needed where a parameter shares a field's name; without it, the assignment would
     * hit the parameter and the field would stay null or 0.
     */
    public JSResultEntity(String amount, String willPayDT, double factCash, String payType, String cardNum, String cardID,  String worksMID,String CusUnitInfID,int CardStockid,int unitID) {
        Amount = amount;
        WillPayDT = willPayDT;
        PayType = payType;
        CardNum = cardNum;
        FactCash = factCash;
        CardID = cardID;
        WorksMID = worksMID;
        this.CusUnitInfID = CusUnitInfID;
        this.CardStockid = CardStockid;
        this.UnitID = unitID;
    }
}
