package com.welmerix.inteface;

/**
 * Description: 定义网络请求返回数据到监听接口
 */
public interface IObjectDataListener<T> {
    /**
     * @param data 返回成功的数据
     */
    void onSuccess(T data);//成功返回得数据

    /**
     * @param errorMessage 错误提示信息
     */
    void onFailure(String errorMessage);//失败返回得数据
}
