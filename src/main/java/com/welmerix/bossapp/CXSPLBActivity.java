/*
 * Lists the products of one promotion, identified by the CXLBEntity in the launching intent. Each
 * onResume rebuilds a PostCXClass from that entity and the company ID and posts it to the
 * bottom-display detail endpoint. The reply is parsed as BaseResultEntity<NewShopEntity>, and its
 * Data.List goes to the DGSPAdapter. Tapping a row opens SPXQActivity with that row's
 * NewShopEntity, passing the needShowSXJ flag on as needSXJ. Pull-to-refresh is disabled, so
 * resuming the screen is what reloads the list.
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
import com.welmerix.databean.CXLBEntity;
import com.welmerix.databean.NewShopEntity;
import com.welmerix.databean.PostCXClass;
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

public class CXSPLBActivity extends BaseActivity {
    private ZGToolBar toolBar;
    PullToRefreshRecyclerView pullToRefreshListView;
    DGSPAdapter adapter;
    private int id;
    private String type = "";
    private DialogProxy dialogProxy = new DialogProxy();
    private int index = 0;
    private int size;

    public static final String WSJ = "weishangjiashangpin";
    public static final String XSJ = "xinshangpinshangjia";
    public static final String SSSH = "搜索商品";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so Boolean events reach needRefresh for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdsp);
        MyActivityManager.getInstance().pushOneActivity(this);
        // The extra is keyed by this class's own name.
        type = getIntent().getStringExtra(CXSPLBActivity.class.getName());
        initView();
    }

    /**
     * 准备请求的数据
     */
    private void prepareRequest() {
        // The intent must carry a CXLBEntity under its class name, because its fields are read
        // without a null check. The request sends that entity's ActivityType, Types and PID
        // together with the company ID.
        String id = UserDataStore.getUserData(this).CompanyInformationID;
        CXLBEntity entity = (CXLBEntity) getIntent().getSerializableExtra(CXLBEntity.class.getName());
        PostCXClass postClass = new PostCXClass(entity.ActivityType, entity.Types, id,entity.PID);
        startHttpReqeust(postClass);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(Boolean need) {
    }

    private boolean isFirstRequest = true;

    private void checkFinishRquest() {
        size++;
        if (size == 1) {
        }
    }

    private void startHttpReqeust(Object object) {
        if(isFirstRequest) {
            dialogProxy.showLoadingDailog(this);
        }
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/Appshop/QueryIndexBottomDisplayDetail", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the dialog closes and the refresh state is reset, while the adapter
                // keeps the rows it already had.
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String s) {
                try {
                    // An anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // NewShopEntity items inside Data instead of plain maps.
                    Type type = new TypeToken<BaseResultEntity<NewShopEntity>>() {
                    }.getType();
                    BaseResultEntity<NewShopEntity> resultEntity = (BaseResultEntity<NewShopEntity>) MyGsonTools.fromjson(s, type);
                    initData(resultEntity);
                } catch (Exception e) {
                }
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    private void initData(BaseResultEntity<NewShopEntity> resultEntity) {
        // A reply missing Data or its List leaves the adapter unchanged rather than clearing it,
        // but an empty List is still passed on.
        if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null) {
            adapter.setDatas(resultEntity.Data.List);
        }
    }

    private void initView() {
        toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("促销商品列表");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setBackgroudBg(Color.WHITE);
        pullToRefreshListView = (PullToRefreshRecyclerView) findViewById(R.id.listview);
        // With mode DISABLED no pull gesture starts a request, so the list is reloaded only
        // through onResume.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new DGSPAdapter(this);
        // Defaults to false, so unless the caller opts in, the adapter hides its SXJ part and the
        // detail screen receives needSXJ false.
        final boolean needShowSXJ = getIntent().getBooleanExtra("needShowSXJ", false);
        if(!needShowSXJ){
            adapter.hideSXJ();
        }
        pullToRefreshListView.getRefreshableView().setAdapter(adapter);
        adapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row view carries its NewShopEntity as its tag, and that entity is passed
                // whole to the detail screen.
                NewShopEntity entity = (NewShopEntity) v.getTag();
                Intent intent = new Intent(CXSPLBActivity.this, SPXQActivity.class);
                intent.putExtra(NewShopEntity.class.getName(), entity);
                if(!needShowSXJ) {
                    intent.putExtra("needSXJ",false);
                }else{
                    intent.putExtra("needSXJ",true);
                }
                startActivity(intent);
            }
        });
        pullToRefreshListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gdsp;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the list pick up changes made in screens opened from it,
        // such as the detail screen.
        prepareRequest();
        // Umeng session tracking; this call is matched by MobclickAgent.onPause in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
