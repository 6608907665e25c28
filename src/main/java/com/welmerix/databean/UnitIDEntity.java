/*
 * Wraps a single unit ID string set by the constructor.
 */
package com.welmerix.databean;

public class UnitIDEntity {
    public String UnitID;

    public UnitIDEntity(String UnitID) {
        this.UnitID = UnitID;
    }
}
