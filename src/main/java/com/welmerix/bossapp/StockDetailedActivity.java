/*
 * Shows one stock item's header details and a paged list of its detail rows. onCreate puts the
 * 'type' and 'searchKey' extras into the shared stockDetailClass request and calls initData, which
 * posts that request. On success, initData fills the header from the first response only and
 * passes the List into mAdapter. Pull-down clears the adapter and restarts at page 1, while
 * pull-up advances PageIndex as long as canLoadMore, set by whether the last page was full, allows
 * it.
 */
package com.welmerix.bossapp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.welmerix.adapter.StockDetailAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.StockDetailClass;
import com.welmerix.databean.StockDetailEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

public class StockDetailedActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ZGToolBar toolbar;
    @BindView(R.id.stockdetail_rv_content)
    PullToRefreshRecyclerView pullToRefreshListView;
    private StockDetailAdapter mAdapter;
    /**
     * Request state shared by every load; the pull handlers change its PageIndex before they call
     * initData.
     */
    private StockDetailClass stockDetailClass;
    private boolean canLoadMore = true;
    @BindView(R.id.stockdetail_iv_pic)
    ImageView picIv;
    @BindView(R.id.stockdetail_tv_name)
    TextView nameTv;
    @BindView(R.id.stockdetail_tv_num)
    TextView numTv;
    @BindView(R.id.stockdetail_tv_type)
    TextView typeTv;
    @BindView(R.id.stockdetail_tv_keyname)
    TextView keyNameTv;
    @BindView(R.id.stockdetail_tv_remaincount)
    TextView remainCountTv;
    @BindView(R.id.stockdetail_tv_unit)
    TextView unitTv;
    @BindView(R.id.stockdetail_tv_costprice)
    TextView costPriceTv;
    @BindView(R.id.stockdetail_tv_saleprice)
    TextView salePriceTv;
    /**
     * Cleared once the header is filled and never set back, so a pull-down refresh reloads the
     * rows but leaves the header as it was first shown.
     */
    private boolean fristTime=true;
    private DialogProxy dialogProxy = new DialogProxy();
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stockdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
        // getStringExtra returns null when the starting Intent lacks the key, and that value is
        // passed into the request unchanged.
        String type = getIntent().getStringExtra("type");
        String SearchKey = getIntent().getStringExtra("searchKey");
        // stockDetailClass must be built before initData, because initData fires the first request
        // with it.
        stockDetailClass = new StockDetailClass(UserDataStore.getUserData(this).CompanyInformationID, SearchKey, type);
        initData();
    }

    /**
     * The first page is loaded once in onCreate, so returning to the foreground does not reload it.
     * Each load appends the current PageIndex to the adapter.
     */
    private void initData() {
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Stock/QueryStockDetail", stockDetailClass, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // PageIndex is stepped back only when it is above 1, so a failed first page stays
                // at page 1.
                if (stockDetailClass.PageIndex > 1) {
                    stockDetailClass.PageIndex--;
                }
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String jsonObject) {
                StockDetailEntity entity = MyGsonTools.fromjson(jsonObject, StockDetailEntity.class);
                // A null parse result shows a network-error toast and leaves both canLoadMore and
                // the header unchanged.
                if (entity == null) {
                    MyToastTools.showShortToast(StockDetailedActivity.this, "网络出错");
                } else {
                    if(fristTime){
                        nameTv.setText(entity.Data.Data.name);
                        numTv.setText(entity.Data.Data.ProdNum);
                        typeTv.setText(entity.Data.Data.ProdType);
                        keyNameTv.setText(entity.Data.Data.KeyName);
                        remainCountTv.setText(entity.Data.Data.RemainCount+"");
                        // Example: a RemainCount of 0 or -3 turns the count red, while 5 keeps the
                        // layout's default colour.
                        if (entity.Data.Data.RemainCount<=0){
                            remainCountTv.setTextColor(Color.RED);
                        }
                        unitTv.setText(entity.Data.Data.ProdUnit);
                        // Both prices are shown with the yuan sign in front of the number.
                        costPriceTv.setText("￥"+entity.Data.Data.CostPrice);
                        salePriceTv.setText("￥"+entity.Data.Data.SalePrice);
                        fristTime=false;
                    }
                    mAdapter.setDatas(entity.Data.List);
                    // Example: with PageSize 20, a page of 20 rows keeps canLoadMore true, while 8
                    // rows mark the last page.
                    if (entity.Data.List.size() < stockDetailClass.PageSize) {
                        canLoadMore = false;
                    } else {
                        canLoadMore = true;
                    }
                }
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    private void initView() {
        toolbar.setTitle("库存查询");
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
                mAdapter.clearData();
                stockDetailClass.PageIndex = 1;
                initData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The indicator is completed here only when no request is sent; otherwise the
                // callback in initData completes it.
                if (canLoadMore == true) {
                    stockDetailClass.PageIndex++;
                    initData();
                } else {
                    MyToastTools.showShortToast(StockDetailedActivity.this, "无更多数据");
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });
        // Created here, before the first initData in onCreate, because each response writes into
        // it.
        mAdapter = new StockDetailAdapter(this);
        pullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
        pullToRefreshListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
    }

}
