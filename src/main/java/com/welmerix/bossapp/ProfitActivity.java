/*
 * Shows income, cost and profit totals for a date range with a per-item list, and opens
 * ProfitDetailActivity for a tapped item. One GetProfitClass holds the company ID and the
 * StartTime/EndTime range. The tab bar and the date view's button rewrite those dates and then
 * call initData, which posts the request and fills the totals and the list from the reply. Because
 * onResume also calls initData, the screen refetches the current range each time it returns to the
 * foreground. The tapped item's detail screen receives the same range.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.welmerix.adapter.ProfitContentAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.GetProfitClass;
import com.welmerix.databean.GetProfitEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DateShowView;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.SelectDataView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;

public class ProfitActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ZGToolBar toolbar;
    @BindView(R.id.view_dateshow)
    DateShowView view_dateshow;
    @BindView(R.id.stockmanagement_tabselect)
    SelectDataView selectDataView;

    @BindView(R.id.profit_tv_profit)
    TextView profitTv;
    @BindView(R.id.profit_tv_income)
    TextView incomeTv;
    @BindView(R.id.profit_tv_cost)
    TextView costTv;
    @BindView(R.id.profit_rv_content)
    RecyclerView contentRv;

    /**
     * Created in initView, which runs in onCreate before onResume's first initData, so the reply
     * handler always finds it set.
     */
    private ProfitContentAdapter mAdapter;
    private DialogProxy dialogProxy = new DialogProxy();
    /**
     * Shared and mutable: initData posts whatever dates it holds at call time, and the tab and
     * button listeners overwrite StartTime/EndTime just before each call.
     */
    private GetProfitClass getProfitClass;//请求参数

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        MyActivityManager.getInstance().pushOneActivity(ProfitActivity.this);
        initView();
        // Built after initView, whose listeners read this field only when they fire. It starts
        // with the two entries of getTodayStringDate as start and end, and onResume's first
        // initData posts that range.
        getProfitClass = new GetProfitClass(UserDataStore.getUserData(this).CompanyInformationID, view_dateshow.getTodayStringDate()[0], view_dateshow.getTodayStringDate()[1]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Both callbacks dismiss this dialog, so a reply or a failure ends the loading state.
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Report/QueryIncomeaProfit", getProfitClass, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only hides the dialog; the totals and list keep showing the
                // previous range's values, with no toast.
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String response) {
                GetProfitEntity entity = MyGsonTools.fromjson(response, GetProfitEntity.class);
                // All three levels must be non-null before anything is shown. Otherwise the old
                // values stay and a short network-error toast appears.
                if (entity != null && entity.Data != null && entity.Data.Data != null) {
                    profitTv.setText(entity.Data.Data.totalmaoli);
                    costTv.setText(entity.Data.Data.totalcost);
                    incomeTv.setText(entity.Data.Data.totalmoney);
                    // Clearing first leaves only this reply's rows in the adapter when the range
                    // changes.
                    mAdapter.clearData();
                    mAdapter.setDatas(entity.Data.List);
                } else {
                    MyToastTools.showShortToast(ProfitActivity.this, "网络错误");
                }
                dialogProxy.dismissDialog();
            }
        });

    }

    private void initView() {
        toolbar.setTitle("收入利润");
        toolbar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new ProfitContentAdapter(this);
        mAdapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view's tag must be its GetProfitList, or this cast fails. The item's
                // ItemType and the current range go to ProfitDetailActivity under the keys it
                // reads in onCreate.
                Intent toProfitDetail = new Intent(ProfitActivity.this, ProfitDetailActivity.class);
                toProfitDetail.putExtra("startTime", getProfitClass.StartTime).
                        putExtra("endTime", getProfitClass.EndTime).
                        putExtra("itemType", ((GetProfitEntity.GetStockListData.GetProfitList) v.getTag()).ItemType);
                startActivity(toProfitDetail);
            }
        });
        contentRv.setAdapter(mAdapter);
        contentRv.setLayoutManager(new LinearLayoutManager(this));

        view_dateshow.setTodayDate();
        view_dateshow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom range: nothing is sent unless judgeDate accepts the entered dates. The
                // two entries of getAutoStringDate then become start and end, and the data is
                // refetched.
                boolean canclick = view_dateshow.judgeDate();
                if (canclick) {
                    String[] strings = view_dateshow.getAutoStringDate();
                    getProfitClass.StartTime = strings[0];
                    getProfitClass.EndTime = strings[1];
                    //提交请求
                    initData();
                }
            }
        });

        ArrayList<String> titles = new ArrayList<>();
        titles.add("今日");
        titles.add("本月");
        titles.add("自定义");
        selectDataView.setData(titles);
        selectDataView.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the titles list: 0 today, 1 this month, 2 custom. The first two
                // lock the date fields, hide the button and refetch at once. Custom only unlocks
                // the fields and shows the button, leaving the request to that button.
                switch (tab.getPosition()) {
                    case 0:
                        view_dateshow.setEdtStartEnable(false);
                        view_dateshow.setEdtEndEnable(false);
                        view_dateshow.setBtnVisible(false);
                        view_dateshow.setTodayDate();
                        getProfitClass.StartTime = view_dateshow.getTodayDate();
                        getProfitClass.EndTime = view_dateshow.getTodayDate();
                        initData();
                        break;
                    case 1:
                        view_dateshow.setEdtStartEnable(false);
                        view_dateshow.setEdtEndEnable(false);
                        view_dateshow.setBtnVisible(false);
                        view_dateshow.setMouthDate();
                        getProfitClass.StartTime = view_dateshow.getMouthData();
                        getProfitClass.EndTime = view_dateshow.getTodayDate();
                        initData();
                        break;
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


}
