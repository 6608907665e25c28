/*
 * String helpers that treat null, "" and the literal text "null" alike: StrEmpty maps them to "",
 * and BolEpty reports them as true.
 */
package com.welmerix.tools;

public class IsEmptyTools {
	
	/**
	 * String 为空时 显示 ""
	 * @param str
	 * @return
	 */
	public static String  StrEmpty(String str)
	{
		if(str==null||str.equals("")||str.equals("null")||"".equals(str))
		{
			return "";
		}else{
			return str;
			}

	}
	public static boolean BolEpty(String str){
		if(str==null||str.equals("")||str.equals("null")||"".equals(str)){
			return true;
		}else{
			return false;
			}
	}
	

}
