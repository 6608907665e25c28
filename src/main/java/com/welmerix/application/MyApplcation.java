/*
 * When the process starts, keeps the application context, initialises xUtils, starts the chat SDK
 * helper and records the screen size. The public static fields act as shared state between pages
 * and last as long as the process does.
 */
package com.welmerix.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.welmerix.chatting.DemoHXSDKHelper;
import com.welmerix.databean.DataEntity;

import org.xutils.x;

import java.util.ArrayList;

/**
 * 全局Application：保存跨页面共享的静态数据
 */
public class MyApplcation extends Application {

    /**
     * Holds the application context, not an activity. It is null until onCreate runs, so
     * getContext must not be called earlier.
     */
    private static Context context;
    //ShowAlertActivity是否在前台
    public static boolean isstart = false;
    //上一条推送的ValuesID
    public static String PrevaluesID = "";
    //当前加载H5页面的activity
    public static Activity activity;
    public static String activityname = "";
    //选中的商品
    public static ArrayList<DataEntity> listsp = new ArrayList<DataEntity>();
    /**
     * Pixel size read once at startup. Nothing here updates it later, for example after rotation.
     */
    public static int mScreenWidth;
    public static int mScreenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
        //环信：收到新消息时发广播
        new DemoHXSDKHelper().onInit(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    public static Context getContext() {
        return context;
    }
}
