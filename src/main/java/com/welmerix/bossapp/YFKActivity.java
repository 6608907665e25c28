/*
 * Runs in one of two modes, chosen by the "searchKey" extra. Without it, startHttpRequest loads
 * each supplier's debt and a total once, with pulling disabled, and tapping a row starts a new
 * instance of this activity with that supplier's keyname as searchKey. With it, startDetailRequest
 * pages through that supplier's entries using detailClass, whose PageIndex is moved by the pull
 * listeners and rolled back on failure. canLoadMore is shared between the reply handler and the
 * pull-up listener.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.YFKAdapter;
import com.welmerix.adapter.YFKDetailAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.YFKClass;
import com.welmerix.databean.YFKDetailClass;
import com.welmerix.databean.YFKDetailEntry;
import com.welmerix.databean.YFKEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

/**
 * 应付款：不带searchKey时按供应商列出欠款和合计，点一行再打开这个页面看该供应商的明细（分页）
 */
public class YFKActivity extends BaseActivity {
    private ZGToolBar toolbar;
    private TextView totalTv;
    private PullToRefreshRecyclerView pullToRefreshView;
    private YFKAdapter yfkAdapter;
    private YFKDetailAdapter detailAdapter;
    /**
     * Each request shows this loading dialog, and every reply path dismisses it.
     */
    private DialogProxy dialogProxy = new DialogProxy();
    private String unitId;
    private String searchKey;//供应商关键字，有值时显示明细
    /**
     * Created only in detail mode; it is posted with each detail request and carries PageIndex and
     * PageSize.
     */
    private YFKDetailClass detailClass;
    /**
     * Starts true so the first pull-up is allowed. After that it records whether the last page
     * came back full.
     */
    private boolean canLoadMore = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_yfk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        unitId = UserDataStore.getUserData(this).CompanyInformationID;
        searchKey = getIntent().getStringExtra("searchKey");
        initView();
        // initView makes the same searchKey check, so the adapter each request writes to has
        // already been created.
        if (TextUtils.isEmpty(searchKey)) {
            startHttpRequest();
        } else {
            detailClass = new YFKDetailClass(unitId, searchKey);
            startDetailRequest();
        }
    }

    private void initView() {
        toolbar = (ZGToolBar) findViewById(R.id.toolbar);
        toolbar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalTv = (TextView) findViewById(R.id.yfk_tv_total);
        pullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.yfk_rv_content);
        pullToRefreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        if (TextUtils.isEmpty(searchKey)) {
            toolbar.setTitle("应付款");
            ((TextView) findViewById(R.id.yfk_tv_title1)).setText("供应商");
            ((TextView) findViewById(R.id.yfk_tv_title2)).setText("欠款");
            findViewById(R.id.yfk_tv_title3).setVisibility(View.GONE);
            yfkAdapter = new YFKAdapter(this);
            yfkAdapter.setItemListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast assumes each row's tag holds its YFKDataDetailList item.
                    YFKEntity.YFKDataDetail.YFKDataDetailList data = (YFKEntity.YFKDataDetail.YFKDataDetailList) view.getTag();
                    Intent intent = new Intent(YFKActivity.this, YFKActivity.class);
                    intent.putExtra("searchKey", data.keyname);
                    // Opens another YFKActivity on top rather than changing this one, so Back
                    // returns to the summary.
                    startActivity(intent);
                }
            });
            pullToRefreshView.getRefreshableView().setAdapter(yfkAdapter);
            // The summary comes from a single unpaged request, so pulling is switched off.
            pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            toolbar.setTitle(searchKey + "明细");
            ((TextView) findViewById(R.id.yfk_tv_title1)).setText("单号");
            ((TextView) findViewById(R.id.yfk_tv_title2)).setText("金额");
            ((TextView) findViewById(R.id.yfk_tv_title3)).setText("时间");
            totalTv.setVisibility(View.GONE);
            detailAdapter = new YFKDetailAdapter(this);
            pullToRefreshView.getRefreshableView().setAdapter(detailAdapter);
            pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    // Clears first because detail replies are appended; without this, a refresh
                    // would duplicate rows.
                    detailAdapter.clearData();
                    detailClass.PageIndex = 1;
                    startDetailRequest();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    // When the last page was short, no request is made, but onRefreshComplete is
                    // still called so the pull indicator stops.
                    if (canLoadMore) {
                        detailClass.PageIndex += 1;
                        startDetailRequest();
                    } else {
                        MyToastTools.showShortToast(YFKActivity.this, "无更多数据");
                        pullToRefreshView.onRefreshComplete();
                    }
                }
            });
        }
    }

    //供应商欠款列表
    private void startHttpRequest() {
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.QUERY_ACCOUNT_PAYABLE, new YFKClass(unitId), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
                MyToastTools.showShortToast(YFKActivity.this, "网络出错");
            }

            @Override
            public void onResponse(String response) {
                dialogProxy.dismissDialog();
                YFKEntity entity = MyGsonTools.fromjson(response, YFKEntity.class);
                if (entity != null && entity.Data != null) {
                    // A missing total shows as 0.
                    totalTv.setText("合计：" + (entity.Data.Data == null ? "0" : entity.Data.Data));
                    // Clears and then sets, so a reload replaces the summary instead of adding to
                    // it.
                    yfkAdapter.clearData();
                    if (entity.Data.List != null) {
                        yfkAdapter.setDatas(entity.Data.List);
                    }
                } else {
                    MyToastTools.showShortToast(YFKActivity.this, "网络出错");
                }
            }
        });
    }

    //某个供应商的欠款明细，分页
    private void startDetailRequest() {
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.QUERY_ACCOUNT_PAYABLE_DETAIL, detailClass, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
                pullToRefreshView.onRefreshComplete();
                // Undoes the pull-up increment so the next pull-up asks for the same page again;
                // page 1 is never lowered.
                if (detailClass.PageIndex > 1) {
                    detailClass.PageIndex -= 1;
                }
                MyToastTools.showShortToast(YFKActivity.this, "网络出错");
            }

            @Override
            public void onResponse(String response) {
                YFKDetailEntry entity = MyGsonTools.fromjson(response, YFKDetailEntry.class);
                if (entity != null && entity.Data != null && entity.Data.List != null) {
                    // 追加到已有的数据后面，下拉刷新时已先清空
                    detailAdapter.setDatas(entity.Data.List);
                    // A full page means more rows may follow. With a PageSize of 20, a reply of 20
                    // rows keeps paging on and 13 rows switch it off. An exactly full last page
                    // still allows one more pull-up, which then gets fewer rows and turns paging
                    // off.
                    canLoadMore = entity.Data.List.size() >= detailClass.PageSize;
                } else {
                    // A reply without a list is treated like a network failure and rolls the page
                    // back the same way.
                    if (detailClass.PageIndex > 1) {
                        detailClass.PageIndex -= 1;
                    }
                    MyToastTools.showShortToast(YFKActivity.this, "网络出错");
                }
                // Dismissed after the reply is handled, on both branches, matching the error path.
                dialogProxy.dismissDialog();
                pullToRefreshView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page-session tracking; the onResume and onPause calls must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
