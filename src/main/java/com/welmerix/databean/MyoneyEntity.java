/*
 * Response wrapper whose Data holds a single CarMoney amount as text.
 */
package com.welmerix.databean;

public class MyoneyEntity extends ResultEntity{
public class MoneyEnty{
	public String CarMoney;
}
public MoneyEnty Data;
}
