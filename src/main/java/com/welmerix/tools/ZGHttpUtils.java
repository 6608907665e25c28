/*
 * Sends GET and JSON POST requests through one lazily built Volley queue. The response body comes
 * back as a UTF-8 string to a single listener that receives both success and error. Both methods
 * wrap the call in a request subclass that disables caching and sets a 15-second timeout with no
 * retries. getErrorMessage turns a parsed ResultEntity into a display message, or into null on
 * success.
 */
package com.welmerix.tools;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;

import java.nio.charset.Charset;

/**
 * Volley网络请求：POST的body是对象转成的json，返回字符串按UTF-8解析
 */
public class ZGHttpUtils {

    private static RequestQueue queue;

    /**
     * The queue is built from the application context, so the static field does not keep an
     * activity alive.
     */
    private static RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public static void getDataByHttpPost(Context context, String url, Object object, VolleyListener listener) {
        // The body is serialized once, when the request is built, and the same string is sent each
        // time getBody is called.
        final String body = MyGsonTools.toJson(object);
        LogTools.d("请求地址", url + " " + body);
        // These overrides make Volley send the JSON as a raw UTF-8 body with a JSON content type
        // instead of as form parameters.
        Request<String> request = new Utf8Request(Request.Method.POST, url, listener) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body.getBytes(Charset.forName("UTF-8"));
            }
        };
        getQueue(context).add(request);
    }

    public static void getDataByHttpGet(String url, VolleyListener listener) {
        getQueue(com.welmerix.application.MyApplcation.getContext()).add(new Utf8Request(Request.Method.GET, url, listener));
    }

    //返回错误信息，没有错误返回null
    public static String getErrorMessage(ResultEntity entity) {
        if (entity == null) {
            return "数据解析失败";
        }
        // Code "1" means success. Any other code, including null, yields Info, or a generic
        // failure message when Info is empty.
        if (!"1".equals(entity.Code)) {
            return IsEmptyTools.BolEpty(entity.Info) ? "请求失败" : entity.Info;
        }
        return null;
    }

    private static class Utf8Request extends StringRequest {
        Utf8Request(int method, String url, VolleyListener listener) {
            // The listener is passed as both the success and the error callback, so VolleyListener
            // has to implement both.
            super(method, url, listener, listener);
            // 15000 ms timeout, 0 retries, backoff multiplier 1.
            setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
            setShouldCache(false);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // The body is always decoded as UTF-8, ignoring any charset in the response headers.
            return Response.success(new String(response.data, Charset.forName("UTF-8")),
                    HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
