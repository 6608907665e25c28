package com.welmerix.databean;

/**
 * One work line. Numeric fields are typed here, unlike in WorkSClass.
 */
public class XMMXEntity extends BaseEntity {
    /*{
            "UnitID": 111,
            "WorksMID": null,
            "ProdType": "工时",
            "Class": "美容快洗",
            "CostPrice": 0,
            "LastPrice": 0,
            "ItemCount": 1,
            "ItemDiscount": 8,
            "ItemSalePrice": 30,
            "ServiceItemID": 2945,
            "ConstructorID": 3423,
            "WorkItemSID": null,
            "ConstructorNum": "008",
            "DisAmount": 0,
            "DissAmount": 0,
            "CardVouID": null,
            "MakeType": null,
            "SalemanID": 3383,
            "SalemanNum": "005",
            "CardVouSale": 0,
            "Type": null,
            "WorkmanId": 3423,
            "ServiceItemIDbak": null,
            "ProdName":null,
        "shishou":null    }*/


    public String ProdType;
    public String Class;
    /**
     * A JSON null leaves these primitives at 0.
     */
    public double CostPrice;
    public String LastPrice;
    public int ItemCount;
    public double ItemDiscount;
    public String ItemSalePrice;
    public String ServiceItemID;
    public String Saleman;
    public String Constructor;
    public String ConstructorID;
    public String WorkItemSID;
    public String ConstructorNum;
    public String DisAmount;
    public String DissAmount;
    public String CardVouID;
    public String MakeType;
    public String SalemanID;
    public String SalemanNum;
    public String CardVouSale;
    public String Type;
    public String Workman;
    public String WorkmanId;
    public String WorksMID;
    public int UnitID;
    public String ProdName;
    public String ServiceItemIDbak;
    /**
     * -1 stays when the reply omits shishou. It lets code tell an absent value from a real 0.
     */
    public double shishou=-1;
}
