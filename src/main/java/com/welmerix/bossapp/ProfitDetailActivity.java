/*
 * Lists the detail rows of one profit item type for a date range, page by page, and opens
 * ProfitTypeDetailActivity for a tapped row. The range and item type come from the intent extras
 * set by ProfitActivity. They are packed with the company ID into a GetProfitDetailClass whose
 * PageIndex drives paging. Pull-down clears the adapter and resets to page 1. Pull-up advances one
 * page only while canLoadMore is true, and each reply sets that flag from the page size. Data is
 * fetched once in onCreate, not on every resume.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.welmerix.adapter.ProfitDetailAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.GetProfitDetailClass;
import com.welmerix.databean.GetProfitDetailEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

public class ProfitDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ZGToolBar toolbar;
    @BindView(R.id.profitdetail_rv_content)
    PullToRefreshRecyclerView pullToRefreshListView;

    private ProfitDetailAdapter mAdapter;
    private DialogProxy dialogProxy = new DialogProxy();
    private GetProfitDetailClass detailClass;//获取利润详单类
    private String startTime, endTime, itemType;
    /**
     * Starts true so the first pull-up is allowed. After each good reply it records whether that
     * page was full.
     */
    private boolean canLoadMore = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profitdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        MyActivityManager.getInstance().pushOneActivity(ProfitDetailActivity.this);
        itemType = getIntent().getStringExtra("itemType");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        detailClass = new GetProfitDetailClass(UserDataStore.getUserData(this).CompanyInformationID, startTime, endTime, itemType);

        // initView must run first: it creates mAdapter and configures the refresh view, both of
        // which the reply handler uses.
        initView();
        initData();
    }

    private void initData() {
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Report/QueryIncomeProfitDetail", detailClass, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The >1 guard keeps page 1 as the floor, so a failed first load or pull-down
                // leaves PageIndex at 1.
                if (detailClass.PageIndex > 1) {
                    detailClass.PageIndex -= 1;
                }
                dialogProxy.dismissDialog();
                // Ending the refresh on both paths stops the pull indicator so the list can be
                // pulled again.
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                GetProfitDetailEntity entity = MyGsonTools.fromjson(response, GetProfitDetailEntity.class);
                if (entity != null && entity.Data != null && entity.Data.List != null) {
                    mAdapter.setDatas(entity.Data.List);
                    // A short page marks the end. With a PageSize of 20, a reply of 20 rows allows
                    // another pull-up, while 13 rows blocks it until a later reply brings a full
                    // page.
                    if (entity.Data.List.size() < detailClass.PageSize) {
                        canLoadMore = false;
                    } else {
                        canLoadMore = true;
                    }
                } else {
                    MyToastTools.showShortToast(ProfitDetailActivity.this, "网络出错");
                }
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    private void initView() {
        toolbar.setTitle(itemType);
        toolbar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clearing and going back to page 1 before fetching makes a pull-down reload the
                // list from its first page.
                mAdapter.clearData();
                detailClass.PageIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (canLoadMore) {
                    // PageIndex moves forward before the request, and it steps back if that
                    // request fails.
                    detailClass.PageIndex += 1;
                    initData();
                } else {
                    // No request is made here, so the pull has to be ended directly; no callback
                    // will end it.
                    MyToastTools.showShortToast(ProfitDetailActivity.this, "无更多数据");
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });

        mAdapter = new ProfitDetailAdapter(this);
        mAdapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toTpyeDetail = new Intent(ProfitDetailActivity.this, ProfitTypeDetailActivity.class);
                // The row's tag must be its GetProfitDetailList. Its BalanceDT travels as
                // startTime, and together with CarNumber, ItemName, WorksMID and this screen's
                // itemType it is read by ProfitTypeDetailActivity.
                GetProfitDetailEntity.GetProfitDetailData.GetProfitDetailList data = (GetProfitDetailEntity.GetProfitDetailData.GetProfitDetailList) view.getTag();
                toTpyeDetail.putExtra("carNumber", data.CarNumber).putExtra("startTime", data.BalanceDT).
                        putExtra("itemname", data.ItemName).putExtra("worksMID", data.WorksMID).
                        putExtra("itemType", itemType);
                startActivity(toTpyeDetail);
            }
        });

        pullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
        pullToRefreshListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
    }
}
