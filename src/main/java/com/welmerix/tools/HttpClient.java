/*
 * Sends HTTP GET and POST requests through the xUtils HttpManager and turns the JSON reply into
 * beans for a listener. Each request method first adds common headers and a timeout via addHeader.
 * On a network success it hands the body to parseArray or parseObject, which parse on a background
 * thread and report on the main thread. A reply counts as successful only when its "status" field
 * is "0"; its "result" field is then parsed with fastjson into the given class. Network errors go
 * straight to the listener's onFailure with the exception message.
 */
package com.welmerix.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.welmerix.inteface.IListDataListener;
import com.welmerix.inteface.IObjectDataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One shared instance is kept, so T is not fixed per call site; callers pass the target class with
 * each request.
 */
public class HttpClient<T> {
    public final String SUCCESS_CODE = "0";
    public final String FAILED_CODE = "1";
    public final String RESPONSE_CODE = "status";
    public final String RESPONSE_DATA = "result";
    public final String RESPONSE_MESSAGE = "message";
    public HttpManager httpManager = x.http();
    private final String PID = "108";
    /**
     * Created on the first getInstance call and kept for the process, holding the Context given
     * then; later contexts are ignored.
     */
    private static HttpClient httpClient;
    Context ctx;

    private HttpClient(Context activity) {
        ctx = activity;
    }

    public static HttpClient getInstance(Context activity) {
        if (httpClient == null)
            httpClient = new HttpClient(activity);
        return httpClient;
    }

    public void parseArray(final String result, final IListDataListener<T> listener, final Class<T> clazz) {
        LogUtil.e(result);
        new AsyncTask<Void, Void, String>() {
            // Filled in doInBackground and read in onPostExecute; the task instance carries the
            // parsed list between the two threads.
            List<T> list = new ArrayList<T>();

            @Override
            protected String doInBackground(Void... params) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without "status" or "result" makes getString throw, and the catch
                    // turns that into the exception message.
                    if (jsonObject.getString(RESPONSE_CODE).equals(SUCCESS_CODE)) {
                        if (jsonObject.getString(RESPONSE_DATA) != null) {
                            String json = jsonObject.getString(RESPONSE_DATA);
                            list = JSON.parseArray(json, clazz);

                            return SUCCESS_CODE;
                        } else {
                            return jsonObject.getString(RESPONSE_MESSAGE);
                        }
                    } else {
                        // A non-zero status reaches the listener as the string "1", not the
                        // server's message.
                        return FAILED_CODE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The returned message becomes the failure text; it is null when the exception
                    // has no message.
                    return e.getMessage();
                }

            }

            @Override
            protected void onPostExecute(String result) {
                // onPostExecute runs on the main thread, so listener callbacks may touch views.
                if (SUCCESS_CODE.equals(result)) {
                    try {
                        // An exception thrown by the listener's onSuccess is caught and printed so
                        // it cannot escape; onFailure has no such guard.
                        listener.onSuccess(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.onFailure(result);
                }
            }
        }.execute();
    }

    public void parseObject(final String result, final IObjectDataListener<T> listener, final Class<T> clazz) {
        LogUtil.e(result);
        new AsyncTask<Void, Void, String>() {
            // Holds the parsed object between doInBackground and onPostExecute.
            T t = null;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString(RESPONSE_CODE).equals(SUCCESS_CODE)) {
                        if (jsonObject.getString(RESPONSE_DATA) != null) {
                            String json = jsonObject.getString(RESPONSE_DATA);
                            t = JSON.parseObject(json, clazz);
                            return SUCCESS_CODE;
                        } else {
                            return jsonObject.getString(RESPONSE_MESSAGE);
                        }
                    } else {
                        // Same status handling as parseArray: any status other than "0" reports
                        // "1".
                        return FAILED_CODE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return e.getMessage();
                }

            }

            @Override
            protected void onPostExecute(String result) {
                if (SUCCESS_CODE.equals(result)) {
                    try {
                        listener.onSuccess(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.onFailure(result);
                }
            }
        }.execute();
    }

    /**
     * 发送post请求，返回数据集合类型
     *
     * @param requestParams
     * @param listener
     * @param clazz
     */
    public void post2ListObjectData(RequestParams requestParams, final IListDataListener<T> listener, final Class<T> clazz) {
        // addHeader changes and returns the same params object the caller passed in.
        RequestParams params = addHeader(requestParams);

        httpManager.post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                // Only a transport success arrives here; the body's own status is checked inside
                // parseArray.
                parseArray(result, listener, clazz);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(ex.getMessage());
                listener.onFailure(ex.getMessage());
            }

            // A cancelled request reaches neither listener callback.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 发送get请求，返回数据集合类型
     *
     * @param requestParams
     * @param listener
     * @param clazz
     */
    public void get2ListObjectData(RequestParams requestParams, final IListDataListener<T> listener, final Class<T> clazz) {
        RequestParams params = addHeader(requestParams);

        httpManager.get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Same flow as post2ListObjectData, but sent as a GET.
                parseArray(result, listener, clazz);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(ex.getMessage());
                listener.onFailure(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 发送post请求，返回单个数据类型
     *
     * @param requestParams
     * @param listener
     * @param clazz
     */
    public void post2ObjectData(final RequestParams requestParams, final IObjectDataListener<T> listener, final Class<T> clazz) {
        RequestParams params = addHeader(requestParams);

        httpManager.post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                // The single-object variant: the "result" field is parsed into one instance of
                // clazz.
                parseObject(result, listener, clazz);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(ex.getMessage());
                listener.onFailure(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 发送get请求，返回单个数据类型
     *
     * @param requestParams
     * @param listener
     * @param clazz
     */
    public void get2ObjectData(final RequestParams requestParams, final IObjectDataListener<T> listener, final Class<T> clazz) {
        RequestParams params = addHeader(requestParams);

        httpManager.get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Same flow as post2ObjectData, sent as a GET.
                parseObject(result, listener, clazz);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(ex.getMessage());
                listener.onFailure(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    public RequestParams addHeader(RequestParams requestParams) {
        // With null params a new object with an empty URL is made, so headers and timeout still
        // apply but no endpoint is named.
        if (requestParams == null)
            requestParams = new RequestParams("");
        // The device model and Android release string go out as custom headers on every request.
        requestParams.addHeader("SupPhone", Build.MODEL);
        requestParams.addHeader("SupFirm", Build.VERSION.RELEASE);
        requestParams.addHeader("Content-Type", "application/json; charset=utf-8");
        // Seven seconds, in milliseconds; only the connect phase is bounded here.
        requestParams.setConnectTimeout(7000);
        return requestParams;
    }
}
