/*
 * One row of SFKDataEntity's list; every value, including the unpaid amount, is a string.
 */
package com.welmerix.databean;

public class SFKEntity extends BaseEntity {
    public String CustomerName;// 车主姓名
    public String WillPayDT;//预约服务时间
    public String CarNumber;
    public String NotPay;//未支付金额

}
