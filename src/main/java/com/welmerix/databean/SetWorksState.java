/*
 * Carries a unit ID, a work ID and a state; the constructor parameter WorksMId fills the field
 * WorksMID.
 */
package com.welmerix.databean;

public class SetWorksState {
    public SetWorksState(String UnitID, String WorksMId, String State) {
        this.UnitID = UnitID;
        this.WorksMID = WorksMId;
        this.State = State;
    }

    public String UnitID;
    public String WorksMID;
    public String State;
}
