/*
 * Holds three strings: workusername, SingleMoney and YeJi.
 */
package com.welmerix.databean;

public class XSCCEntity extends BaseEntity {
    public String workusername;
    public String SingleMoney;
    public String YeJi;
}
