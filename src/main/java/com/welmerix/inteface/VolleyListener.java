package com.welmerix.inteface;

import com.android.volley.Response;

/**
 * Description: 对请求返回数据的监听接口
 */
public interface VolleyListener extends Response.Listener<String>, Response.ErrorListener {

}
