/*
 * One row in GDDataEntity's list. Every field is a String, including amounts, dates and flags, so
 * callers must parse values before doing arithmetic or comparisons.
 */
package com.welmerix.databean;

/**
 * 挂单
 *
 */
public class GDEntity extends BaseEntity {
    public String BalanceDT;
    public String BrushPay;
    public String CarID;
    public String CarInfoID;
    public String CarNumber;
    public String CardName;
    public String CardNum;
    public String CashPay;
    public String CouponPay;
    /**
     * Kept apart from CurStateApp, whose codes are listed below.
     */
    public String CurState;
    //0，表示状态是“格式不对的”；1，表示状态是“可以进行下一步操作的”；99表示数据异常。
    public String CurStateApp;
    public String CustomerId;
    public String CustomerName;
    public String EmployeeName;
    /**
     * A String here, while CustomerEntity.CustomerUser holds a field of the same name as a
     * boolean.
     */
    public String IsFristConsume;
    public String ItemName;
    public String Mobile;
    public String OperaterMan;
    public String PayType;
    public String PrePayAmount; // 挂单中使用的金额
    public String PrepayCardPay; //挂单中充值卡金额
    public String ReciveMan; //接单人Id
    public String ServiceType;
    public String SumAmount;
    public String TWorksMID;
    public String TransferPay; //挂单中的转账金额
    public String UnitID;
    public String UserID;
    public String WorkBalanceID;
    public String WorksDT;
    public String WorksMID;
    public String WorksNum;

}
