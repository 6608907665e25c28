package com.welmerix.databean;

/**
 * 报价详情 - 网络请求 - 数据Json
 */

public class BJLBEntity extends BaseEntity {


    /**
     * ID : a1878441-5817-44c1-bf57-fca7d32f67c2
     * CreateTime : 2016-08-24 16:42:49.137
     * BgImage : null
     * InsurerName : 太平洋保险
     * InsuranceString : 交强险 商业 挡风玻璃 车上座位险 司机座位险 附加绝对免赔率特约条款 车轮单独损失险 玻璃单独破碎险（不含进口） 自燃损失险 新增设备损失险 车身划痕险 不计免赔特约险 不计免赔率特约险 车损 三者险 司机险 乘客险 盗抢险 特约条款12 可选特约条款47 可选特约条款48 可选特约条款49 机动车损失保险无法找到第三方特约险 指定修理厂险
     * StatusName : 已生效
     */

    public String ID;
    /**
     * Amount does not appear in the sample payload above, so it may be absent and stay null after
     * parsing.
     */
    public String Amount;
    public String CreateTime;
    public String BgImage;
    public String InsurerName;
    public String InsuranceString;
    public String StatusName;
}
