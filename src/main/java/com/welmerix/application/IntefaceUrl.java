/*
 * Holds the app's server base addresses and request endpoints as static strings. Most endpoint
 * constants are host-less paths starting with "/", so a request address is built by putting a base
 * such as preurl in front of them; a few constants are complete addresses and are used as they
 * stand. The web-page constants from MoreType downward are built once, when the class is
 * initialized, from whatever preurlweb holds at that moment; CAMERAURL and CAMERAADDRESS likewise
 * take the external storage directory at that moment. Several constants repeat the same path
 * (XSCCURL and QuerySaleChouCheng, YFKURL and QUERY_ACCOUNT_PAYABLE), so editing one of them
 * leaves the other unchanged.
 */
package com.welmerix.application;

import android.os.Environment;

/**
 * 所有服务请求地址
 */

public class IntefaceUrl {

    // 服务器全局变量
    public static String VERSION = "示例商户端版本号 v5.4.13";
    /**
     * A complete address ending in "/", unlike the base addresses below, so anything appended to
     * it needs no leading slash; it is final and does not go through preurl or preurlweb.
     */
    public static final String downloadUrl = "http://www.autostore.example/";
    /**
     * These base addresses are private, so outside code can only reach a server through the public
     * fields preurl, preurlweb and SERVERURL92; in the shown code, choosing a different server
     * means changing the initializer of preurl or preurlweb to one of these.
     */
    private static final String SERVERURL = "http://www.autostore.example:91";    //正式服务器
    /**
     * Unlike the other bases it carries no port, so it points at the scheme's default port.
     */
    private static final String SERVERURL_TEST = "http://devtunnel.example";  //测试地址
    private static final String SERVERURLTEST = "http://test.autostore.example:91";  //测试地址
    /**
     * Public and also the initial value of preurl, so it is the base every relative path below is
     * joined to until preurl is reassigned.
     */
    public static final String SERVERURL92 = "http://www.autostore.example:92";    //问题处理正式服务器
    /**
     * Initial value of preurlweb and therefore the host of every page address built from MoreType
     * down to BaoxianXieyiURL.
     */
    private static final  String SERVERURL90 = "http://www.autostore.example:90";  //线上正式地址，问题地址
    /**
     * A private-network base with an explicit port; like the other private bases it takes effect
     * only if assigned to preurl or preurlweb.
     */
    private static final String TEXTURL = "http://192.168.6.66:91";   //测试地址
    private static final String TEXTURLXLWEB = "http://192.168.6.38:90";   //测试地址
    /**
     * Not final, so it can be changed at run time, but MoreType, ProductDetail and the other page
     * addresses copy its value while the class is initialized; changing it afterwards affects only
     * code that reads preurlweb directly, not those constants.
     */
    public static String preurlweb = SERVERURL90;

    /**
     * Base for the relative paths in this class; it has no trailing slash and every path starts
     * with "/", so plain concatenation yields exactly one separator, for example preurl + LOGINURL
     * gives SERVERURL92 followed by /Api/User/CompanyUserLogin. It is not final, so every request
     * built after a reassignment goes to the new base.
     */
    public static String preurl = SERVERURL92;


    /**
     * A complete address, like GET_TENANT below, so it is not joined to preurl; it ends with
     * "tenantId=", so the tenant id has to be appended to it before use.
     */
    public static String H5_APPLY_CARD= "http://wechat.autostore.example/camera/#/ordering?tenantId=";
    //获取当前租户
    public static final String GET_TENANT = "http://router.autostore.example:8008/api/Home/GetTenantByTenancyNameAsync";
    //登录接口
    public static final String LOGINURL = "/Api/User/CompanyUserLogin";
    //修改密码
    public static final String XGMMURL = "/Api/User/ChangePassword";
    //收益报表
    public static final String SRLRURL = "/api/Report/QueryIncomeprofit";
    //增加日志
    public static final String QueryReCord = "/Api/Report/QueryReCord";
    //获取当日收益
    public static final String QueryIncomeHomeURL = "/Api/Report/QueryIncomeHome";
    //收益图表
    public static final String QueryIncomeGraphsURL = "/Api/Report/QueryIncomeGraphs";
    //公共上传
    public static final String CommonUpdate = "/Api/Customer/CommonUpdate";
    //更新公告
    public static final String UpdateNotice = "/Api/Report/UpdateNotice";
    //提醒统计
    public static final String NoticeCountURL = "/api/Report/NoticeCount";
    //提醒统计详情
    public static final String NoticeCountDetail = "/api/Report/NoticeCountDetail";
    //获取订单支付接口
    public static final String OrderBalance = "/Api/AppShop/OrderBalance";
    //充值接口
    public static final String PayForPlat = "/Api/AppShop/PayForPlat";
    //获取用户信息接口new
    public static final String QueryUserInfo = "/Api/User/QueryUserInfo";
    //创建群组
    public static final String ChatgroupsCreate = "/Api/HuanXin/ChatgroupsCreate";
    //查询群组
    public static final String Getchargroups = "/Api/HuanXin/Querychargroups";
    //微信支付回调
    public static final String WxPayNotify = "/Api/AppShop/WxPayNotify";
    //支付宝支付回调
    public static final String ReturnUrlZhifubao = "/Api/AppShop/AliPayNotify";
    //logo店采购接口
    public static final String UpdateOrder = "/Api/AppShop/UpdateOrder";
    //客户明细查询接口
    public static final String QueryCustomerDetail = "/api/Report/QueryCustomerDetail";
    //注册商铺退单接口
    public static final String RefundApply = "/Api/AppShop/RefundApply";
    //全国商城接口
    public static final String QuerySaleChouCheng = "/Api/Report/QuerySaleChouCheng";
    //施工提成
    public static final String QueryWorkChouCheng = "/Api/Report/QueryWorkChouCheng";
    //线上订单首页
    public static final String QueryOnlineHome = "/Api/AppShop/QueryOnlineHome";
    //线上订单
    public static final String QueryOnlineOrder = "/Api/AppShop/QueryOnlineOrder";
    //设置线上订单状态
    public static final String SetOnlineOrderState = "/Api/AppShop/SetOnlineOrderState";
    //订单详情
    public static final String QueryOrderDetail = "/Api/AppShop/QueryOrderDetail";

    /**
     * A relative path like the others; it sits under the Order controller, not the AppBill or
     * AppShop ones used by most neighbouring paths.
     */
    public static final String UpdataImageURL = "/Api/Order/UpdateImage";

    //图片保存目录
    public static final String CAMERAURL = Environment.getExternalStorageDirectory() + "/camare/";
    //拍照图片路径
    public static final String CAMERAADDRESS = CAMERAURL + "/camera.jpg";

    /**
     * Evaluated once, during class initialization, by joining preurlweb and the path; because
     * preurlweb is not final this is not a compile-time constant, so the value is whatever
     * preurlweb held at that moment.
     */
    public static final String MoreType = preurlweb + "/BusinessIndex/MoreType";
    /**
     * Same rule as MoreType: the page addresses from here on go to the preurlweb server rather
     * than the preurl server and ignore later changes to preurlweb.
     */
    public static final String ProductDetail = preurlweb + "/BusinessIndex/ProductDetail";
    //其他问题介绍
    public static final String ProblemURL = preurlweb + "/BusinessIndex/YearCheckQuestion";
    //车主服务协议
    public static final String CXXYURL = preurlweb + "/BusinessIndex/CarServiceAgreement";
    //保险美团说明
    public static final String BaoxianHelpURL = preurlweb + "/BusinessIndex/CarSafeServiceAgreement";
    //保险条约说明
    public static final String BaoxianXieyiURL = preurlweb + "/BusinessIndex/CarSafeHelper";


    // 资产列表
    public static final String KJLBURL = "/Api/AppBill/QueryCardStockList";
    // 查询车辆信息
    public static final String CXCPURL = "/api/AppBill/QueryCarList";
    //选择车辆
    public static final String SELECTCARURL = "/api/AppBill/SelectCar";
    // 查询项目列表
    public static final String XCXMURL = "/Api/AppBill/QueryWashItem";
    //洗车开单
    public static final String BillWashOrderURL = "/Api/AppBill/BillWashOrder";
    //字典 0开单页面  1更改项目跳转 Item说明 为JSON串
    public static final String ZZZURL = "/Api/AppBill/QueryBillItemV2";
    //字典 调整集合 配件集合 助销人信息
    public static final String LBSSURL = "/Api/AppBill/QueryProAndFitt";
    //保存项目或配件
    public static final String ADD_SAVE_PROJECT_OR_PARTS = "/Api/AppBill/AddSaveProjectOrParts";
    // 查询所有品牌
    public static final String PJLBURL = "/Api/AppBill/QueryItemType";
    // 查询推荐项目
    public static final String KDTXURL = "/Api/AppBill/QueryBillNotice";
    // 查询项目对应台次和助销人
    public static final String KDBCURL = "/Api/AppBill/SaveWorksM";
    // 助销人列表
    public static final String XSRYURL = "/Api/AppBill/QuerySalesman";
    // 施工人列表
    public static final String SGRYURL = "/Api/AppBill/QueryWorksMan";
    // 施工圈列表
    public static final String SGCCURL = "/Api/Report/QueryWorkChouCheng";
    // 助销圈列表
    public static final String XSCCURL = "/Api/Report/QuerySaleChouCheng";
    //全部助销圈
    public static final String QuerySaleChouChengByName = "/Api/Report/QuerySaleChouChengByName";
    //全部施工圈
    public static final String QueryWorkChouChengByName = "/Api/Report/QueryWorkChouChengByName";
    // 所有待施工
    public static final String DSGURL = "/api/AppBill/QueryNotWorkList";
    // 查询所有已施工
    public static final String YSGURL = "/api/AppBill/QueryWorkedList";
    //施工完成
    public static final String JSSGBURL = "/Api/AppBill/QueryWorksOk";
    //施工单详情
    public static final String QueryWorksmDetail = "/Api/AppBill/QueryWorksmDetail";
    //关键字查询
    public static final String KHCXURL = "/api/Report/QueryCustomer";
    // 关键字客户欠款查询 客户欠款
    public static final String YSKURL = "/api/Report/QueryReceivableAccount";
    //客户欠款详情
    public static final String QueryFuZheman = "/Api/AppBill/QueryFuZheman";
    // 关键字供应商欠款查询 应付款
    public static final String YFKURL = "/api/Report/QueryAccountspayable";
    //应付款
    public static final String QUERY_ACCOUNT_PAYABLE = "/api/Report/QueryAccountspayable";
    //应付款详情
    public static final String QUERY_ACCOUNT_PAYABLE_DETAIL = "/api/Report/QueryAccountspayableDetail";
    // 录入收款/录入付款
    public static final String SaveBalanceURL = "/Api/AppBill/SaveBalance";

    //消息推送
    public static final String PUSH_MESSAGE = "/Api/AppBill/PushMessage";
    //推送服务信息
    public static final String PushServiceInfo = "/Api/AppBill/PushServiceInfo";

    //员工提成查询
    public static final String YHCYURL = "/Api/User/AppUserChouYong";

    //更改服务状态 bizhid =售货单号 state= 状态
    public static final String SetWorksStateURL = "/Api/AppBill/SetWorksState";

    //查询用户信息
    public static final String YYXQURL = "/Api/User/QueryUserDetail";

    //用户列表
    public static final String QueryUserList = "/Api/AppBill/QueryUserList";

    // 账户列表 用户银行卡信息列表
    public static final String YHKURL = "/Api/User/QueryCompanyInfomationBank";
    //代领公告
    public static final String DDLBURL = "/Api/User/QueryCompanyList";
    // 公告列表
    public static final String GGLBURL = "/Api/AnnouncementCompany/QueryAnnouncementList";
    //公告查询 待处理/已处理
    public static final String GGURL = "/Api/AnnouncementCompany/QueryAnnouncement";
    //设置公告未读
    public static final String GGYDURL = "/Api/AnnouncementCompany/SetAnnouncementRead";
    //删除公告
    public static final String SCGG = "/Api/AnnouncementCompany/SetAnnouncementDelete";
    //查询公告详情
    public static final String GGXQYURL = "/Api/AnnouncementCompany/QueryAnnouncementDetail";

    // 提现申请列表 userBankAccount 用户提现银行卡ID softValue： 申请金额
    public static final String TXSQURL = "/Api/AppShop/CashApply";
    // 个人提现列表 userBankAccount 用户提现银行卡ID softValue： 申请金额
    public static final String GRTXURL = "/Api/AppShop/UserCashApply";
    //收益查询
    //小类型列表
    public static final String YYSRMXURL = "/Api/Report/QueryIncomeHomeDetail";
    //订单详情
    public static final String YYSRMXXURL = "/Api/Report/QueryIncomeWorkItemsTotal";
    //所有商铺
    public static final String NEWSHOPURL = "/Api/AppShop/QueryNewShop";
    //上下架商铺
    public static final String SXJURL = "/Api/AppShop/SetShopUpOrDown";
    //上下架商品
    public static final String SXJCYURL = "/Api/AppShop/SetCompanyProductCommission";
    //所有商品分类
    public static final String SCFLURL = "/Api/AppShop/QueryShopCategoryNew";
    //通过分类查找商品
    public static final String FLSPURL = "/Api/AppShop/QueryShopDetailByCategory";
    //查询未上架商品
    public static final String WSJSHOPURL = "/Api/AppShop/QueryNotUpShop";
    //关键字查询商品
    public static final String SSSPURL = "/Api/AppShop/QueryShopBykey";
    //商品下单
    public static final String SPXDURL = "/Api/AppShop/ShopPlaceOrder";
    //今日浏览量
    public static final String JRLLURL = "/Api/AppShop/ShopShowCount";
    //活动列表
    public static final String CXLBURL = "/Api/Appshop/QueryIndexBottomDisplay";
    //活动详情
    public static final String CXHDXQURL = "/Api/Appshop/QueryIndexBottomDisplayDetail";
    //活动上下架
    public static final String CXSXJURL = "/Api/Appshop/SetActivityUporDown";
    //查询交易流水
    public static final String QueryUserAccountLog = "/Api/AppShop/QueryUserAccountLog";
    //商铺查询
    public static final String SPXXURL = "/Api/AppShop/QueryProductDetail";
    //平台采购
    public static final String QUERY_SERVICE_APPLY_LIST = "/Api/service/QueryRescueApplyList";
   //运营采购
    public static final String APPLY_SERVICE = "/Api/service/QueryRescueApply";

    //用户信息详情
    public static final String BCYHXX = "/Api/User/SaveUserInfo";
    // 查询车辆品牌
    public static final String QueryBrandModel = "/Api/AppBill/QueryBrandModel";
   //同步版本
    public static final String VersionFunit = "/Api/User/VersionFunit";

    //会员查询
    public static final String QueryCardInfoOrItemURL = "/api/AppCardInfoData/QueryCardInfoOrItem";
    //会员查询之根据车牌号查询
    public static final String SelCardInfoOrItemURL = "/api/AppCardInfoData/SelCardInfoOrItem";
    //会员统计
    public static final String HYGLSURL = "/Api/Report/QueryMember";
    //会员类型统计
    public static final String HYGLXURL = "/Api/Report/QueryMemberType";

    //查询交易流水分类
    public static final String QueryCompanyAccountLog = "/Api/APPShop/QueryCompanyAccountLog";

    //库存管理库存类型
    public static final String STOCK_TYPE = "/Api/Stock/QueryGetStockType";
    //库存查询
    public static final String STOCK_SELECT = "/Api/Stock/QueryStockSelect";
    //库存详情
    public static final String STOCK_DETAIL = "/Api/Stock/QueryStockDetail";
    //库存列表
    public static final String GETSTOCKLIST = "/Api/Stock/QueryGetStockList";

    //查询车辆信息
    public static final String QueryCarInfo = "/Api/Customer/QueryCarInfo";
    //查询车辆检测项
    public static final String QUERY_CAR_CHECK_LIST = "/Api/AppBill/QueryCarCheckListState";

    //检测单接口
    //保存检测单（更新也用这个接口）
    public static final String SAVE_CAR_CHECK = "/Api/AppBill/SaveCarCheck";
    //(IN名称[]必须包含22个检测项，OUT名称[]是检测的结果)
    public static final String QUERY_CAR_CHECK = "/Api/AppBill/QueryCarCheckList";
   //(删除某个检验单)
    public static final String DELETE_REPORT = "/Api/AppBill/QueryCarCheckDelete";
    //车辆检测选择最为精准
    public static final String ADD_CAR_CHECK = "/Api/AppBill/AddCarCheck";
    //(已经安装的配件信息)
    public static final String QUERY_ITEM_DICTS = "/Api/AppBill/ItemDictS";
    //电池管理保存车辆信息
    public static final String SAVE_CAR_INFO = "/Api/AppBill/SaveCarinfo";
    //保险报价请求
    public static final String InsuranceQuoteURL = "/Api/InsuranceAutoQuote/InsuranceQuote";
    //车型列表
    public static final String QueryCarTypeURL = "/Api/InsuranceAutoQuote/QueryCarType";
    //保险基本查询
    public static final String QueryInsuranceBaseInfo = "/Api/InsuranceAutoQuote/QueryInsuranceBaseInfo";
    //保险报价查询
    public static final String QueryInsuranceQuotePrice = "/Api/InsuranceAutoQuote/QueryInsuranceQuotePrice";
    //保存订单
    public static final String AutoQuoteSaveOrderURL = "/Api/InsuranceAutoQuote/SaveOrder";
//保险报价列表
    public static final String BJDURL = "/Api/CompanyInsurance/QueryInsuranceOrder";
    //保险报价列表
    public static final String BJLBURL = "/Api/CompanyInsurance/QueryInsuranceOrderDetail";
    //保险报价详情
    public static final String BJXQURL = "/Api/InsuranceAutoQuote/QueryInsuranceQuotePriceDetail";
    //保险订单详情
    public static final String QueryOrderOkDetailURL = "/Api/CompanyInsurance/QueryOrderOkDetail";
    //保险快递查询
    public static final String KDCXURL = "/Api/CompanyInsurance/QueryExpress";
    //工单查询
    public static final String KDCZXXURL = "/Api/AppBill/QueryBillBaseInfo";
    //提醒查询
    public static final String KDGTCJURL = "/Api/CuReceRecord/QueryTop2NoticeByCusunitInfid";
    //更多提醒查询
    public static final String NEWGTJLURL = "/Api/AppBill/QueryBillNoticeMore";
    //提醒增加
    public static final String AddCuReceRecordURL = "/Api/CuReceRecord/AddCuReceRecord";
    //新建提醒
    public static final String AddNoticeURL = "/Api/CuReceRecord/AddNotice";
    //不再提醒
    public static final String SetNoticeIgnoreURL = "/Api/CuReceRecord/SetNoticeIgnore";
    //提醒查询，工单查询 QueryType  1跟进 2 完成 3维系
    public static final String QueryNoticeByCusunitInfidURL = "/Api/CuReceRecord/QueryNoticeByCusunitInfid";
    //提醒数量查询
    public static final String QueryNoticeCountURL = "/Api/CuReceRecord/QueryNoticeCount";
    //提醒更新（处理）
    public static final String SaveCuReceRecordURL = "/Api/AppBill/SaveCuReceRecord";
    //增加完成维系录入
    public static final String QueryCuReceRecordProductURL = "/Api/CuReceRecord/QueryCuReceRecordProduct";
    //维系详情
    public static final String QueryNoticeURL = "/Api/CuReceRecord/QueryNotice";
    //维系历史
    public static final String QueryNoticeDealDetailURL = "/Api/CuReceRecord/QueryNoticeDealDetail";
    //运营总收入详情
    public static final String QueryIncomeDetailURL = "/Api/Report/QueryIncomeDetail";
    //运营类型：(天/月)//运营图表：
    public static final String QueryIncomeCountType = "/Api/Report/QueryIncomeCountType";
    //运营类型：字典//运营报表：
    public static final String QueryIncomeCount = "/Api/Report/QueryIncomeCount";
    //运营统计//历史数据：
    public static final String QueryHistoryData = "/Api/Report/QueryHistoryData";
    //收入利润
    public static final String QUERY_PROFIT = "/Api/Report/QueryIncomeaProfit";
    //收入利润详情
    public static final String QUERY_PROFIT_DETAIL = "/Api/Report/QueryIncomeProfitDetail";
    //收入利润分类详情
    public static final String QUERY_PROFIT_TYPE_DETAIL = "/Api/Report/QueryIncomeProfitTypeDetail";
    //收入利润配件分类详情
    public static final String QUERY_PROFIT_TYPE_DETAIL_PJ = "/Api/Report/QueryIncomeProfitTypeDetailPj";
    //预检订单查询
    public static final String QueryHasOrderURL = "/Api/AppBill/QueryHasOrder";
    //是否车辆已纳入维护模块
    public static final String QueryCarCheckMoneyURL = "/Api/CarOperation/QueryCarCheckMoney";
    //操作流程保存订单，更改订单信息
    public static final String SaveOrderURL = "/Api/CarOperation/SaveOrder";
    //操作流程图表
    public static final String QueryOperaterInsuranData = "/Api/InsuranceAutoQuote/QueryOperaterInsuranData";
    //日报表
    public static final String QueryDailyReportURL = "/Api/Report/QueryDailyReport";

}
