/*
 * Request parameters holding a unit number and a car identifier; equality and hashing use only
 * CarID.
 */
package com.welmerix.databean;

public class PostCXCPClass implements Cloneable{
    public int UnitID;
    public String CarID;

    public PostCXCPClass(int UnitID,String CarID){
        this.UnitID=UnitID;
        this.CarID=CarID;
    }


    @Override
    public boolean equals(Object o) {
        if (this==o){
            return true;
        }
        if (o==null||this.getClass()!=o.getClass()){
            return false;
        }
        PostCXCPClass postCXCPClass=(PostCXCPClass)o;
        // Null-safe comparison: (1,"A") equals (2,"A"), and two null CarIDs are equal.
        if (this.CarID!=null?!CarID.equals(postCXCPClass.CarID):postCXCPClass.CarID!=null){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null CarID hashes to 0, which keeps this consistent with equals.
        int result=(CarID!=null?CarID.hashCode():0);
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone already copies both fields, so the clone shares the same CarID string.
        PostCXCPClass cloned=(PostCXCPClass) super.clone();
        cloned.CarID=CarID;
        cloned.UnitID=UnitID;
        return cloned;
    }
}
