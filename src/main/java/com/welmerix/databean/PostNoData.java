/*
 * Six string parameters stored unchanged. Because all of them share type String, the caller must
 * keep the constructor order UnitID, ReturnId, Content, UserID, UserName, ID.
 */
package com.welmerix.databean;

/**
 * 不交车原因提交包
 */
public class PostNoData {
    public String UnitID;
    public String ReturnId;
    public String Content;
    public String UserID;
    public String UserName;
    public String ID;

    public PostNoData(String UnitID,String ReturnId,String Content,String UserID,String UserName,String ID){
        this.UnitID=UnitID;
        this.ReturnId=ReturnId;
        this.Content=Content;
        this.UserID=UserID;
        this.UserName=UserName;
        this.ID=ID;
    }
}
