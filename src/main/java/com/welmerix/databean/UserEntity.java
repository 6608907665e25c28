/*
 * Flat holder of an employee's profile, flags, balances and shop details. It is filled either by
 * the 40-argument constructor or field by field after the empty one. EmployeeName, HeadImage,
 * Professional and Duties start as empty strings, but the full constructor assigns its arguments
 * directly, so a null argument replaces those defaults.
 */
package com.welmerix.databean;

/**
 * @ClassName: UserEntity
 * @Description: 职员登录
 */

public class UserEntity {

    /**
     * String constants, so comparisons against them need equals rather than ==.
     */
    public static final String GR = "0";//个人
    public static final String SJ = "1";//商家
    public static final String DL = "2";//代理

    public String yingyepushtime;
    public String UserID;
    public String UserName;
    public String Password;
    public String EmployeeName = "";
    public String FullName;
    public String DefaultCar;
    public String DefaultCard;
    public boolean IsSendMessage;
    public boolean IsGetMessage;
    public boolean IsBoss;
    public boolean IsSystemEmp;
    public boolean IsEmp;
    public String CompanyInformationID;
    public String DepartmentName;
    public String PaiHaoCount;
    public String WorkPlaceCount;

    public String hxuid;
    public String hxpw;
    public String businessdtstart;
    public String businessdtend;

    public String HeadImage = "";
    public String CityName;
    /**
     * Balances are doubles, so sums can show binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double Balance;
    public double TotalBalance;
    public String RoleID;
    /**
     * An int, while the other counts such as PaiHaoCount and WorkPlaceCount are strings.
     */
    public int TotalCompanycount;
    public double UserBalance;
    public double TotalUserBalance;

    public String MoneyPassWord;
    public String PayPassWord;

    public String Professional = "";
    public String Duties = "";

    public String ShortName;
    public String Address;
    public String AllServicePhone;
    public String Introduction;
    public String LogoImage;
    public String BGImage;
    public boolean iszidonshigong;
    public boolean ishx;

    /**
     * Assigns every field except CityName from its 40 parameters. The parameter order differs from
     * the field order, and many neighbours share a type, such as the five booleans from isEmp to
     * isGetMessage or the doubles balance and totalBalance. Swapped arguments therefore still
     * compile and silently fill the wrong fields.
     */
    public UserEntity(String userID, String yingyepushtime, String userName, String password, String employeeName, boolean isEmp, boolean isBoss, boolean isSystemEmp, boolean isSendMessage, boolean isGetMessage, String companyInformationID, String defaultCard, String fullName, String departmentName, String defaultCar, String paiHaoCount, String workPlaceCount, boolean iszidonshigong, boolean ishx, String hxuid, String hxpw, String headImage, String businessdtstart, String businessdtend, double balance, double totalBalance, String roleID, int TotalCompanycount, String professional, String duties, double userBalance, double totalUserBalance, String moneyPassWord, String payPassWord, String shortName, String address, String allServicePhone, String introduction, String logoImage, String bGImage) {
        this.UserID = userID;
        this.yingyepushtime = yingyepushtime;
        this.UserName = userName;
        this.Password = password;
        this.EmployeeName = employeeName;
        this.IsEmp = isEmp;
        this.IsBoss = isBoss;
        this.IsSystemEmp = isSystemEmp;
        this.IsSendMessage = isSendMessage;
        this.IsGetMessage = isGetMessage;
        this.CompanyInformationID = companyInformationID;
        this.DefaultCard = defaultCard;
        this.FullName = fullName;
        this.DepartmentName = departmentName;
        this.DefaultCar = defaultCar;
        this.PaiHaoCount = paiHaoCount;
        this.WorkPlaceCount = workPlaceCount;
        this.iszidonshigong = iszidonshigong;
        this.ishx = ishx;
        this.hxuid = hxuid;
        this.hxpw = hxpw;
        this.HeadImage = headImage;
        this.businessdtstart = businessdtstart;
        this.businessdtend = businessdtend;
        this.Balance = balance;
        this.TotalBalance = totalBalance;
        this.RoleID = roleID;
        this.TotalCompanycount = TotalCompanycount;
        this.Professional = professional;
        this.Duties = duties;
        this.UserBalance = userBalance;
        this.TotalUserBalance = totalUserBalance;
        this.MoneyPassWord = moneyPassWord;
        this.PayPassWord = payPassWord;
        this.ShortName = shortName;
        this.Address = address;
        this.AllServicePhone = allServicePhone;
        this.Introduction = introduction;
        this.LogoImage = logoImage;
        this.BGImage = bGImage;
    }

    /**
     * Leaves each field at its declared default: empty strings for EmployeeName, HeadImage,
     * Professional and Duties, null for the other strings, and false or zero for the primitives.
     */
    public UserEntity() {
    }
}
