/*
 * Sets the context field and the subclass's layout in onCreate, and reports the current
 * connectivity to a callback.
 */
package com.welmerix.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welmerix.inteface.NetworkListener;

/**
 * 所有页面的基类：设置布局，提供context和网络状态
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView so that subclass code running after super.onCreate can
        // use it.
        context = this;
        setContentView(getLayoutResource());
    }

    /**
     * Called from inside this onCreate, before the subclass's own onCreate body runs, so it must
     * not depend on fields set there.
     */
    protected abstract int getLayoutResource();

    //检查网络，把结果回调给页面
    protected void onNetworkListener(NetworkListener listener) {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network are both reported as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        listener.netListener(info != null && info.isConnected());
    }
}
