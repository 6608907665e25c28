/*
 * One row of seventeen string fields. CarBrandNew and CarTypeNew each pair with a Name field,
 * CarTypeName stands apart, and the frame number has an image URL beside it.
 */
package com.welmerix.databean;

/**
 * 客户车辆信息
 *
 */
public class KDCZXXEntity extends BaseEntity {
    public String CarBrandNew;
    public String CarBrandNewName;
    public String CarFramNum;
    public String CarFramNumImageUrl;
    public String CarID;//注册的是车牌号
    public String CarInfoID;
    public String CarTypeName;
    public String CarTypeNew;
    public String CarTypeNewName;
    public String CardInfID;
    public String CardName;
    public String CardNum;
    public String CusUnitInfID;
    public String CustomerName;
    public String Mobile;
    public String Position;
    public String Remark;
}
