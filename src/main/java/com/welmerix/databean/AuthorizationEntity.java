package com.welmerix.databean;

/**
 * One module permission entry; only the menu URL is mapped here.
 */
public class AuthorizationEntity {

    /**
     * MenuUrl : /ServiceManagement/ServicePriapeApply
     * MenuParentName : 服务管理
     * MenuName : 服务价格申请
     * ImageUrl : service_price_apply
     * NavagtionBar : 服务价格申请
     */
    //模块权限
    public String MenuUrl;
}
