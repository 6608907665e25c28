/*
 * Four string request parameters; the constructor takes activity type, types, UnitID and then ID,
 * which differs from the field order.
 */
package com.welmerix.databean;

public class PostCXClass {
    public String UnitID;
    public String Types;
    public String ActivityType;
    public String ID;

    public PostCXClass(String activityType,String types,
                       String UnitID,String ID){
        this.ActivityType=activityType;
        this.Types=types;
        this.UnitID=UnitID;
        this.ID=ID;
    }
}
