/*
 * Serializable holder of customer and vehicle details. The constructor stores all ten string
 * arguments into matching public fields without any checks, so null or empty values pass straight
 * through.
 */
package com.welmerix.databean;

import java.io.Serializable;

/**
 * 查询保险价格，点击之后，页面传递的数据类
 */
public class LookUpPirce implements Serializable {
	public String CustomName;// 客户名称
	public String TelePhone;// 手机号码
	public String Carid;// 车牌号
	public String ModelName;// 车型
	public String QueryInsuranceBaseInfo;
	public String FrameNo;// 车架号
	public String EngineNo;
	public String RegisterDate;// 注册日期
	public String IdCard;// 证件号码
	public String SpecialCarDate;

	/**
	 * Argument order matters: all ten are Strings, so swapping, for example, FrameNo and EngineNo
	 * compiles but stores each value in the other field.
	 */
	public LookUpPirce(String CustomName, String TelePhone, String Carid, String ModelName,
			String QueryInsuranceBaseInfo, String FrameNo, String EngineNo, String RegisterDate,String IdCard,
			String SpecialCarDate) {
		this.CustomName = CustomName;
		this.TelePhone = TelePhone;
		this.Carid = Carid;
		this.ModelName = ModelName;
		this.QueryInsuranceBaseInfo = QueryInsuranceBaseInfo;
		this.FrameNo = FrameNo;
		this.EngineNo = EngineNo;
		this.RegisterDate = RegisterDate;
		this.IdCard=IdCard;
		this.SpecialCarDate=SpecialCarDate;
	}
}
