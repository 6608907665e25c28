/*
 * Search parameters whose equality and hash use ItemType and SearchKey but not UnitID.
 */
package com.welmerix.databean;

public class PostXMSSClass implements Cloneable {
    int UnitID;
    String ItemType;
    String SearchKey;

    public PostXMSSClass(int UnitID,String ItemType,String SearchKey){
        this.UnitID=UnitID;
        this.ItemType=ItemType;
        this.SearchKey=SearchKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this ==o) return true;
        if (o==null || getClass()!=o.getClass()) return false;
        PostXMSSClass that=(PostXMSSClass)o;
        // ItemType and SearchKey must be non-null, because equals and hashCode dereference them
        // directly.
        if (!ItemType.equals(that.ItemType)) return false;
        return SearchKey.equals(that.SearchKey);
    }

    @Override
    public int hashCode() {
        int result=ItemType.hashCode();
        // 31 times the ItemType hash plus the SearchKey hash, matching the fields that equals
        // compares.
        result=31*result+SearchKey.hashCode();
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone has already copied these fields; the clone shares the same strings.
        PostXMSSClass cloned=(PostXMSSClass)super.clone();
        cloned.UnitID=this.UnitID;
        cloned.ItemType=this.ItemType;
        cloned.SearchKey=this.SearchKey;
        return cloned;
    }

}
