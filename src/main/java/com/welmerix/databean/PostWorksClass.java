/*
 * One line item of a save-work request, listed as Works in PostSaveworkClass. Every value, numeric
 * ones included, is kept as a string, unlike the numbers in the sample above.
 */
package com.welmerix.databean;

/**
 * 这块主要是关于车辆维修请求Json中的Works 的部分
 *
 * {
 * 	"DissAmount": 1,
 * 	"CostPrice": 2,
 * 	"MakeType": "SPT",
 * 	"OldCost": 3,
 * 	"AddTime": "2015/1/27 17:01:44",
 * 	"Type": "ITP",
 * 	"DisPrice": 4,
 * 	"ItemCount": 5,
 * 	"ProName": "养路费",
 * 	"ServiceItemID": "0000000000000371",
 * 	"ItemDiscount": 6,
 * 	"LastPrice": 7,
 * 	"Class": "A"
 * }
 */
public class PostWorksClass {
    public String Type;
    public String ProdName;
    public String CostPrice;
    public String ItemCount;
    public String ItemDiscount;
    /**
     * DissAmount and DisAmount are separate fields, and the constructor sets both.
     */
    public String DissAmount;
    public String DisAmount;
    public String ServiceItemID;
    public String Lastprice;
    public String Constructor;
    public String Saleman;
    public String MakeType;
    public String Class;

    /**
     * The no-argument form leaves all thirteen fields null so they can be set one by one.
     */
    public PostWorksClass(){
        super();
    }
    /**
     * Thirteen String arguments in field order, with DissAmount sixth and DisAmount seventh, so a
     * swap compiles without complaint.
     */
    public PostWorksClass(String Type,String ProdName,String CostPrice,String ItemCount,String ItemDiscount,String DissAmount,String DisAmount,String ServiceItemID,String Lastprice,String Constructor,String Saleman,String MakeType,String Class){
        this.Type=Type;
        this.ProdName=ProdName;
        this.CostPrice=CostPrice;
        this.ItemCount=ItemCount;
        this.ItemDiscount=ItemDiscount;
        this.DissAmount=DissAmount;
        this.DisAmount=DisAmount;
        this.ServiceItemID=ServiceItemID;
        this.Lastprice=Lastprice;
        this.Constructor=Constructor;
        this.Saleman=Saleman;
        this.MakeType=MakeType;
        this.Class=Class;

    }
}
