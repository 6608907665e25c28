package com.welmerix.inteface;

import java.util.List;

/**
 * Description: 定义网络请求返回数据到监听接口
 */
public interface IListDataListener<T> {
    /**
     * @param data 成功的T得list
     */
    void onSuccess(List<T> data);//成功返回得数据

    /**
     * @param errorMessage 错误提示信息
     */
    void onFailure(String errorMessage);//失败返回得数据
}
