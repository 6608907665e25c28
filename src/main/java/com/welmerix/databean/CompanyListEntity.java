/*
 * Company name pair with an int ID, unlike the string IDs used elsewhere.
 */
package com.welmerix.databean;

/*
获取绑定公司的返回数据的json
*/
public class CompanyListEntity extends BaseEntity{
    public String FullName;
    public String ShortName;
    public int CompanyInformationID;
}
