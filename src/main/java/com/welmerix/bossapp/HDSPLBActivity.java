/*
 * Loads one announcement's product list, shows it in a RecyclerView with pull gestures disabled,
 * and opens a product screen when a row is tapped. onCreate registers with EventBus, reads the ID
 * and SendType extras and builds the views. prepareRequest then combines those extras with the
 * logged-in company ID into a PostHDXQClass, and startHttpReqeust posts it to the
 * QueryAnnouncementDetail endpoint. The response is parsed as BaseResultEntity<NewShopEntity> and,
 * when its Data.List is present, handed to the DGSPAdapter. onDestroy unregisters from EventBus,
 * and onResume and onPause report the screen to MobclickAgent.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.DGSPAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.databean.NewShopEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HDSPLBActivity extends BaseActivity {
    public static final String XSJ = "xinshangpinshangjia";
    public static final String WSJ = "weishangjiashangpin";
    public static final String SSSH = "搜索商品";

    private ZGToolBar toolBar;
    DGSPAdapter adapter;
    PullToRefreshRecyclerView pullToRefreshListView;
    /**
     * A single DialogProxy serves every request, so the same instance that shows the loading
     * dialog closes it in both callbacks.
     */
    private DialogProxy dialogProxy = new DialogProxy();
    private int index = 0;

    /**
     * 是否是第一次http请求，第一次的时候需要弹提示框
     */
    private boolean isFirstRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate and is paired with unregister in onDestroy;
        // EventBus requires at least one @Subscribe method on a registered object, and needRefresh
        // is that method.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdsp);
        MyActivityManager.getInstance().pushOneActivity(this);
        // Either extra is null when it was not supplied; both are forwarded unchanged into the
        // request.
        String id = getIntent().getStringExtra("ID");
        String sendType = getIntent().getStringExtra("SendType");
        initView();
        // initView must run before the request because both response callbacks use adapter and
        // pullToRefreshListView.
        prepareRequest(id, sendType);
    }

    private void prepareRequest(String id, String sendType) {
        // The company ID comes from the stored login data and is sent as UnitID next to the two
        // extras.
        String unitid = UserDataStore.getUserData(HDSPLBActivity.this).CompanyInformationID;
        PostHDXQClass postClass = new PostHDXQClass();
        postClass.ID = id;
        postClass.SendType = sendType;
        postClass.UnitID = unitid;
        startHttpReqeust(postClass);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(Boolean need) {
    }

    private int size;//加载过几次了

    private void checkFinishRquest() {
        size++;
        if (size == 1) {

        }
    }

    private void startHttpReqeust(Object object) {
        if (isFirstRequest) {
            dialogProxy.showLoadingDailog(HDSPLBActivity.this);
        }

        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/AnnouncementCompany/QueryAnnouncementDetail", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // A failed request closes the dialog and ends the refresh state; the list keeps
                // its previous rows.
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String s) {
                // Parsing and binding are wrapped so that a malformed response is dropped
                // silently; the dialog and refresh state are still cleared after the catch.
                try {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime so
                    // that Gson can build NewShopEntity items inside the wrapper.
                    Type type = new TypeToken<BaseResultEntity<NewShopEntity>>() {
                    }.getType();
                    BaseResultEntity<NewShopEntity> resultEntity = MyGsonTools.fromjson(s, type);
                    initData(resultEntity);
                } catch (Exception e) {
                }

                //拿到结果，弹框消失
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }


    private void initData(BaseResultEntity<com.welmerix.databean.NewShopEntity> resultEntity) {
        // Any missing level of the result leaves the adapter untouched instead of clearing it.
        if (resultEntity == null || resultEntity.Data == null || resultEntity.Data.List == null) {
            return;
        }
        adapter.setDatas(resultEntity.Data.List);
    }


    private void initView() {
        toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("新商品上线");
        toolBar.setLeftIcon(R.mipmap.icon_leftback,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        toolBar.setBackgroudBg(Color.WHITE);
        pullToRefreshListView = (PullToRefreshRecyclerView) this.findViewById(R.id.listview);
        // Pull gestures are turned off, so the list is filled only by the request made in
        // onCreate.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        adapter = new DGSPAdapter(HDSPLBActivity.this);
        pullToRefreshListView.getRefreshableView().setAdapter(adapter);
        // The listener casts the clicked view's tag to NewShopEntity and passes it to SPXQActivity
        // under the class name as the extra key, so the receiving screen must read it with that
        // key.
        adapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewShopEntity spgl =
                        (NewShopEntity) view.getTag();
                Intent intent = new Intent(HDSPLBActivity.this,
                        SPXQActivity.class);
                intent.putExtra(NewShopEntity.class.getName(), spgl);
                startActivity(intent);
            }
        });


        pullToRefreshListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int getLayoutResource() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_gdsp;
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
    /**
     * Request body for the detail query: the announcement ID and SendType from the Intent plus the
     * user's company ID.
     */
    class PostHDXQClass {
        public String ID;
        public String SendType;
        public String UnitID;
    }
}
