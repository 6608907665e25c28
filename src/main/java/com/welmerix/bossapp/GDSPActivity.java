/*
 * A paged product list that loads from one of four endpoints, chosen by the intent extra stored
 * under this class's name. That extra can be WSJ, XSJ or SSSH; any other value is sent as a
 * category id. The index page counter is shared by prepareRequest, the pull-to-refresh listeners,
 * the error callback and the EventBus needRefresh subscriber. Each request goes through
 * startHttpReqeust and ZGHttpUtils, and onResponse parses a BaseResultEntity<NewShopEntity> that
 * initData passes to DGSPAdapter. Tapping a row opens SPXQActivity with that row's entity.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.welmerix.databean.PostSearchClass;
import com.welmerix.databean.PostShopClass;
import com.welmerix.databean.PostShopClass1;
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

public class GDSPActivity extends BaseActivity {
    /**
     * These constants are compared with the intent extra. SSSH is the literal text "搜索商品", not a
     * code.
     */
    public static final String XSJ = "xinshangpinshangjia";
    public static final String WSJ = "weishangjiashangpin";
    public static final String SSSH = "搜索商品";

    private int id;
    /**
     * Counts finished requests, whether they succeeded or failed, through checkFinishRquest.
     */
    private int size;
    PullToRefreshRecyclerView pullToRefreshListView;
    private String type = "";
    DGSPAdapter adapter;
    private ZGToolBar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before the first request is sent, so needRefresh can receive refresh events
        // for the whole lifetime of the activity. onDestroy unregisters it.
        EventBus.getDefault().register(this);//注册当前上下文
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdsp);
        MyActivityManager.getInstance().pushOneActivity(this);
        // A missing extra leaves type null. Every comparison below is written as
        // constant.equals(type), so null falls through to the category branch with a null
        // CategoryId.
        type = getIntent().getStringExtra(GDSPActivity.class.getName());
        // initView must run first because prepareRequest sets the toolbar title and responses fill
        // the adapter.
        initView();
        prepareRequest();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(Boolean need) {
        if (need) {
            index = 0;
            adapter.clearData();
            prepareRequest();
        }
    }

    private void checkFinishRquest() {
        size += 1;
        if (size == 1) {
        }
    }

    /**
     * 查看商品信息
     */
    private void prepareRequest() {
        // CompanyInformationID must be an integer string, or parseInt throws here.
        id = Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID);

        // The counter is raised before sending, so the first call requests page 1. For example,
        // with index at 2 a pull-up asks for page 3, and a failure resets it to 2 so the next pull
        // asks for page 3 again.
        index = index + 1;
        // This body is used only by the WSJ and XSJ branches.
        PostShopClass1 postShopClass = new PostShopClass1(id, index, 4);

        if (WSJ.equals(type)) {//未上架商品
            toolBar.setTitle("未上架商品");
            startHttpReqeust(postShopClass, IntefaceUrl.preurl + "/Api/AppShop/QueryNotUpShop");
        } else if (XSJ.equals(type)) {//新商品上架
            toolBar.setTitle("新商品上架");
            startHttpReqeust(postShopClass, IntefaceUrl.preurl + "/Api/AppShop/QueryNewShop");
        }else if(SSSH.equals(type)){
            toolBar.setTitle("商品搜索");
            String searchkey = getIntent().getStringExtra("searchkey");
            // The search body carries only the company id and the key, with no page index.
            PostSearchClass postSearchClass = new PostSearchClass(UserDataStore.getUserData(this).CompanyInformationID,searchkey);
            startHttpReqeust(postSearchClass, IntefaceUrl.preurl + "/Api/AppShop/QueryShopBykey");
        } else {
            String name = getIntent().getStringExtra("name");
            toolBar.setTitle(name);
            PostShopClass typePostShopClass = new PostShopClass(id, index, 4);
            // The extra that did not match any constant is sent as the category id.
            typePostShopClass.CategoryId = type;
            startHttpReqeust(typePostShopClass, IntefaceUrl.preurl + "/Api/AppShop/QueryShopDetailByCategory");
        }
    }

    private void startHttpReqeust(Object object, String url) {
        if (isFirstRequest)
            dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, url, object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment from prepareRequest, so a failed page is requested again on
                // the next pull.
                index = index - 1;
                dialogProxy.dismissDialog();
                checkFinishRquest();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                Log.e("saa", response + "");
                try {
                    // This local Type shadows the type field inside onResponse, so any use of type
                    // in this block refers to the reflection type, not the screen mode.
                    Type type = new TypeToken<BaseResultEntity<NewShopEntity>>() {
                    }.getType();
                    BaseResultEntity<NewShopEntity> resultEntity = MyGsonTools.fromjson(response, type);
                    initData(resultEntity);
                } catch (Exception e) {
                }
                // Runs after the try block whether or not parsing succeeded. A bad response leaves
                // the list unchanged, but the dialog and the refresh indicator are still cleared.
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                checkFinishRquest();
            }
        });


    }

    /**
     * 加载商品数据
     * @param resultEntity
     */
    private void initData(BaseResultEntity<NewShopEntity> resultEntity) {
        // Any null level in the response skips the adapter update.
        if(null != resultEntity && null != resultEntity.Data && null != resultEntity.Data.List){
            adapter.setDatas(resultEntity.Data.List);
        }
    }

    /**
     * A single instance is shared by all requests, so show and dismiss affect the same loading
     * dialog.
     */
    private DialogProxy dialogProxy = new DialogProxy();
    private int index = 0;
    private boolean isFirstRequest = true;


    /**
     * 绑定布局
     */
    private void initView() {
        toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("新上线商品");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ARGB for fully opaque white.
        toolBar.setBackgroudBg(0xFFFFFFFF);
        pullToRefreshListView = (PullToRefreshRecyclerView) findViewById(R.id.listview);
        // 设置刷新格式
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<RecyclerView> refreshView) {
                // Clearing and resetting index to 0 makes prepareRequest fetch page 1 into an
                // empty list.
                adapter.clearData();
                index = 0;
                prepareRequest();
                Log.e("下拉刷新", "下拉刷新");
                // 发送刷新数据的请求
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Search requests send no page number, so the list is cleared before a pull-up
                // reloads the same results.
                if (SSSH.equals(type))//如果是搜索商品将这个界面的数据清空
                    adapter.clearData();

                prepareRequest();
                Log.e("上拉刷新", "上拉刷新");
                // 发送刷新数据的请求
            }
        });
        adapter = new DGSPAdapter(this);
        pullToRefreshListView.getRefreshableView().setAdapter(adapter);
        adapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the adapter having tagged each item view with its NewShopEntity.
                NewShopEntity entity = (NewShopEntity) v.getTag();
                Intent intent = new Intent(GDSPActivity.this, SPXQActivity.class);
                // The entity is passed under NewShopEntity's class name as the extra key.
                intent.putExtra(NewShopEntity.class.getName(), entity);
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
        // MobclickAgent calls are paired here and in onPause to track the analytics session.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
