/*
 * Wraps one unit ID string set by the constructor.
 */
package com.welmerix.databean;

/**
 * 应付款【传递参数】
 */
public class YFKClass {
    public String UnitID;

    public YFKClass(String unitID) {
        UnitID = unitID;
    }
}
