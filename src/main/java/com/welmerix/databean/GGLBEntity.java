/*
 * Row whose identity, for equals and hashCode, is its FID string alone.
 */
package com.welmerix.databean;

/**
 * 公告类别
 *
 */
public class GGLBEntity extends BaseEntity {
    public String CompanyID;
    public String CreateTime;
    public String FID;
    public String ID;
    public boolean IsRead;
    public String Remark;
    public String SendType;
    public String Title;

    /**
     * Rows that share an FID are equal even when IsRead differs, so a HashSet keeps just one of
     * them. A null FID on this object throws NullPointerException here, as it does in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GGLBEntity that = (GGLBEntity) o;

        return FID.equals(that.FID);
    }

    @Override
    public int hashCode() {
        return FID.hashCode();
    }
}
