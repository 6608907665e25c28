/*
 * Header part of a save-work request, embedded in PostSaveworkClass as WorkM.
 */
package com.welmerix.databean;

/**
 * 这块主要是关于车辆维修请求Json中的WorkM 的部分
 *
 * 1.CarNumber //车牌号
 2. ReciveDate	//维修时间
 3. ReciveMan 	//客户姓名
 4. ReciveManID  //客户身份编号
 5. CarInfoID //车辆信息表ID
 6. Remark		//备注
 */
public class PostWorkMClass {
    public String CarNumber;
    public String ReciveDate;
    public String ReciveMan;
    public String ReciveManID;
    public String CarInfoID;
    public String Remark;
    /**
     * TWorksMID and UnitID are not among the fields listed above, but they are set by the
     * constructor's last two arguments.
     */
    public String TWorksMID;
    public String UnitID;

    /**
     * Eight String arguments in a fixed order, so swapping any two compiles without complaint.
     */
    public PostWorkMClass(String CarNumber, String ReciveDate, String ReciveMan, String ReciveManID, String CarInfoID,String Remark,String TWorksMID,String UnitID){
        this.CarNumber=CarNumber;
        this.ReciveDate=ReciveDate;
        this.ReciveMan=ReciveMan;
        this.ReciveManID=ReciveManID;
        this.CarInfoID=CarInfoID;
        this.Remark=Remark;
        this.TWorksMID=TWorksMID;
        this.UnitID=UnitID;

    }
}
