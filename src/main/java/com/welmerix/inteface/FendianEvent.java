/*
 * Holds one CompanyListEntity in a public field, as an event payload.
 */
package com.welmerix.inteface;

import com.welmerix.databean.CompanyListEntity;

/**
 * 功能描述： 分店数据传值观察者
 */


public class FendianEvent {
    public CompanyListEntity entity;
}
