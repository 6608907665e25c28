/*
 * Pairs a unit identifier with a search key, both stored unchanged.
 */
package com.welmerix.databean;

/**
 * 存放封装搜索的公共类
 *
 */
public class PostSearchClass {
    public String UnitID;
    public String SearchKey;

    public PostSearchClass(String unitID,String searchKey){
        this.UnitID=unitID;
        this.SearchKey=searchKey;
    }
}
