/*
 * Request body with four fields, all set by the constructor.
 */
package com.welmerix.databean;

/*
修改密码的请求参数，PassWordType 取下面的类型常量
 */
public class FPostXGMMClass {
	/**
	 * The constructor accepts any int for passWordType; only 1, 2 and 3 are named here.
	 */
	public static final int DLMM = 1;
	public static final int YHTXMM = 2;
	public static final int SJTXMM = 3;

	
	public FPostXGMMClass(String unitID, String userID, String newPassWord, int passWordType) {
		super();
		UnitID = unitID;
		UserID = userID;
		NewPassWord = newPassWord;
		PassWordType = passWordType;
	}

	public String UnitID;
	public String UserID;
	public String NewPassWord;
	public int PassWordType;
}
