/*
 * Package-private fields for unit, item type, service item, card name, card and a VIP flag; UnitID
 * and IsVip are ints and the rest are strings.
 */
package com.welmerix.databean;

/**
 * data: {"UnitID":"173","ItemType":"商品","ServiceItemID":"8D51E9B7292942DF8486CCA8D758748B"
 * 			,"CardName":"代金券","CardInfID":"46D411FC382A46FB8133B9ACC9A89CB5","IsVip":0}
 */
public class PostZZZClass {
	int UnitID;
	String ItemType;
	String ServiceItemID;
	String CardName;
	String CardInfID;
	int IsVip;
	/**
	 * Takes its six arguments in field order.
	 */
	public PostZZZClass(int UnitID,String ItemType,String ServiceItemID,String CardName,String CardInfID,int IsVip){
		this.UnitID=UnitID;
		this.ItemType=ItemType;
		this.ServiceItemID=ServiceItemID;
		this.CardName=CardName;
		this.CardInfID=CardInfID;
		this.IsVip=IsVip;
	}

}
