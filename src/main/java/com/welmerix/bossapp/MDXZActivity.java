/*
 * Shows the companies returned by the server for the signed-in user's company, and passes the one
 * the user taps to listeners on the default EventBus before closing. onCreate builds the toolbar
 * and finds the container, then starts the POST. The response is parsed with Gson and turned into
 * rows by initData. onClick reads the tapped row's entity back from its tag, posts it twice and
 * finishes. A loading dialog covers the request and is closed on success and on error.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CompanyListEntity;
import com.welmerix.databean.CompanyListResultEntity;
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.inteface.FendianEvent;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.MineItemView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MDXZActivity extends BaseActivity implements View.OnClickListener{
    LinearLayout container;
    /**
     * Shared by startHttpRequest, which shows the loading dialog, and by both request callbacks,
     * which dismiss it.
     */
    private DialogProxy dialogProxy = new DialogProxy();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdxz);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
        // initView has to run first, because initData, reached from the response callback, adds
        // rows to the container that initView looks up.
        startHttpRequest();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mdxz;
    }

    /**
     * Adds one row per company with the entity stored as the tag of the row's inner view, which
     * onClick reads back. Calling it twice appends a second set of rows, because the container is
     * never cleared. A null Data or List adds no rows.
     */
    private void initData(CompanyListResultEntity entity){
        if (entity.Data == null || entity.Data.List == null){
            return;
        }
        List<CompanyListEntity> list = entity.Data.List;
        int count = list.size();
        for (int i = 0;i<count;i++){
            CompanyListEntity companyListEntity = list.get(i);
            MineItemView view = new MineItemView(this);
            view.setText(companyListEntity.FullName);
            view.setListener(this);
            view.main.setTag(companyListEntity);
            container.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("门店选择");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        container = (LinearLayout) findViewById(R.id.container);
    }

    private void startHttpRequest(){
        dialogProxy.showLoadingDailog(this);
        // CompanyInformationID is stored as text and parsed here, so "12" becomes 12. A null or
        // non-numeric value makes parseInt throw NumberFormatException before any request is sent.
        int id = Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID);
        PostUnitIDClass postUnitIDClass = new PostUnitIDClass(id);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/User/QueryCompanyList",postUnitIDClass, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On error only the dialog is closed, so the container stays without rows.
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                Log.e("s",""+s);
                CompanyListResultEntity entity = MyGsonTools.fromjson(s,CompanyListResultEntity.class);
                initData(entity);
                // The dialog is dismissed only after the rows have been added.
                dialogProxy.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The tag is the CompanyListEntity that initData put on each row's main view. A view with
        // no tag gives null, and the click is then ignored.
        CompanyListEntity entity = (CompanyListEntity) view.getTag();
        if (entity != null){
            // EventBus delivers by event class. Subscribers to CompanyListEntity get the bare
            // entity, and subscribers to FendianEvent get the wrapped copy posted below.
            EventBus.getDefault().post(entity);
            FendianEvent event = new FendianEvent();
            event.entity = entity;
            EventBus.getDefault().post(event);
           // The screen closes only after both events have been posted.
           finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
