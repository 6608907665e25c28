/*
 * Shows the stock remaining, stock-in and stock-out amounts for a chosen date range, which comes
 * from three tabs (today, this month, custom) plus a confirm button for the custom range. One
 * request object, getStockListClass, is shared: the tab and button handlers rewrite its StartTime
 * and EndTime, and initData posts it and fills the three text views from the reply. onCreate binds
 * the views and wires the listeners before it builds the request. onStart fetches again each time
 * the activity becomes visible.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.GetStockListClass;
import com.welmerix.databean.GetStockListEntity;
import com.welmerix.inteface.NetworkListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DateShowView;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.SelectDataView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;

public class StockManagementActivity extends BaseActivity implements NetworkListener {

    /**
     * Holds the last network state passed to netListener; it starts as true before any report
     * arrives.
     */
    private boolean hasnetwork=true;
    /**
     * One proxy is shared by every request, so the loading dialog shown in initData is dismissed
     * through the same instance.
     */
    private DialogProxy dialogProxy=new DialogProxy();
    @BindView(R.id.view_dateshow)
    DateShowView view_dateshow;
    @BindView(R.id.toolbar)
    ZGToolBar toolbar;
    @BindView(R.id.stockmanagement_tabselect)
    SelectDataView selectDataView;
    /**
     * Built once in onCreate and then changed in place by the tab and button handlers. It is never
     * replaced, so each later initData call sends whatever range was written last.
     */
    private GetStockListClass getStockListClass;
    @BindView(R.id.stockmanagement_tv_remain)
    TextView remainTv;
    @BindView(R.id.stockmanagement_tv_input)
    TextView inputTv;
    @BindView(R.id.stockmanagement_tv_output)
    TextView outputTv;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_inventorymanagement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
        // Starts with today's range from getTodayStringDate, taking index 0 as the start and index
        // 1 as the end. It is created after initView, but before onStart runs the first initData
        // call.
        getStockListClass=new GetStockListClass(UserDataStore.getUserData(this).CompanyInformationID,
                view_dateshow.getTodayStringDate()[0],view_dateshow.getTodayStringDate()[1]);
    }

    /**
     * The ButterKnife binding class calls this when the stock-demand row is clicked.
     */
    @OnClick(R.id.stockmanagement_ll_tostockdemand)
    public void toStockDemand(){startActivity(new Intent(this,StockDemandActivity.class));}

    private void initData(){
        // The dialog opened here is closed in both the error and the response callbacks, so a
        // failed request does not leave it on screen.
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl+"/Api/Stock/QueryGetStockList", getStockListClass, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String response) {
                // The nested Data.Data holds the three amounts. If the reply cannot be parsed, or
                // either level is missing, the old figures stay and only a toast is shown.
                GetStockListEntity entity= MyGsonTools.fromjson(response,GetStockListEntity.class);
                // Both the outer Data and the nested entity.Data.Data are null-checked before
                // reading.
                if(entity!=null&&entity.Data!=null&&entity.Data.Data!=null) {
                    // Each amount is shown after a "￥" prefix, for example 1200.5 is shown as
                    // ￥1200.5.
                    remainTv.setText("￥"+entity.Data.Data.stockRemainAmount);
                    inputTv.setText("￥"+entity.Data.Data.stockInAmount);
                    outputTv.setText("￥"+entity.Data.Data.stockOutAmount);
                }else{
                    Toast.makeText(StockManagementActivity.this,"网络连接错误",Toast.LENGTH_SHORT).show();
                }

                dialogProxy.dismissDialog();
            }
        });
    }

    private void initView(){
        toolbar.setTitle("库存管理");
        toolbar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Shows today's dates, matching the range that onCreate puts in the first request.
        view_dateshow.setTodayDate();
        view_dateshow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The custom range is sent only when judgeDate accepts the entered dates.
                // Otherwise the request keeps its previous range and nothing is fetched.
                boolean canclick=view_dateshow.judgeDate();
                if(canclick){
                    // Index 0 of the returned pair is the start and index 1 is the end, the same
                    // layout used for getTodayStringDate in onCreate.
                    String[] strings=view_dateshow.getAutoStringDate();
                    getStockListClass.StartTime=strings[0];
                    getStockListClass.EndTime=strings[1];
                    initData();
                }
            }
        });
        // The tab positions follow this list order: 0 today, 1 month, 2 custom. The switch below
        // depends on that order.
        ArrayList<String> titles=new ArrayList<>();
        titles.add("今日");
        titles.add("本月");
        titles.add("自定义");
        selectDataView.setData(titles);
        selectDataView.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position=tab.getPosition();
                switch (position){
                    // For today the date fields are locked and the confirm button is hidden. Start
                    // and end are both today's date, and the data is fetched at once.
                    case 0:
                        view_dateshow.setEdtStartEnable(false);
                        view_dateshow.setEdtEndEnable(false);
                        view_dateshow.setBtnVisible(false);
                        view_dateshow.setTodayDate();
                        getStockListClass.StartTime=view_dateshow.getTodayDate();
                        getStockListClass.EndTime=view_dateshow.getTodayDate();
                        initData();
                        break;
                    // For the month tab the start comes from getMouthData and the end is today, so
                    // the range runs from that start date up to today.
                    case 1:
                        view_dateshow.setEdtStartEnable(false);
                        view_dateshow.setEdtEndEnable(false);
                        view_dateshow.setBtnVisible(false);
                        view_dateshow.setMouthDate();
                        getStockListClass.StartTime=view_dateshow.getMouthData();
                        getStockListClass.EndTime=view_dateshow.getTodayDate();
                        initData();
                        break;
                    // The custom tab only unlocks the date fields and shows the button. No request
                    // is sent until the button handler accepts the dates.
                    case 2:
                        view_dateshow.setEdtStartEnable(true);
                        view_dateshow.setEdtEndEnable(true);
                        view_dateshow.setBtnVisible(true);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes this activity to onNetworkListener, so that network changes reach netListener.
        onNetworkListener(this);
        // Refetches each time the activity starts, for example when coming back from
        // StockDemandActivity, using the range the request currently holds.
        initData();
    }

    @Override
    public void netListener(boolean hasnetwrok) {
        this.hasnetwork=hasnetwrok;
    }
}
