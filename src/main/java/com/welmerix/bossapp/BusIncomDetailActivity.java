/*
 * Shows a paged list of income records of one payment type for the user's company between two
 * times. initData maps the Type extra to the income key and reads the dates, title and stored
 * user. GetData then posts these with the page index and size; it replaces listdata for page 1 and
 * appends for later pages before handing the list to BusIncomDetailAdapter. Pull-to-refresh resets
 * pageIndex to 1, and scrolling to the last row advances it and loads the next page under a
 * progress dialog. GetData is first called before initView, yet its callbacks use
 * swiperefreshlayout and adapter, which initView assigns.
 */
package com.welmerix.bossapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.adapter.BusIncomDetailAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BusIncomDetailEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.FullyLinearLayoutManager;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BusIncomDetailActivity extends BaseActivity {

    private String titlename,starttime,endtime;
    private SwipeRefreshLayout swiperefreshlayout;
    private RecyclerView mycarRecycle;
    private BusIncomDetailAdapter adapter;
    private FullyLinearLayoutManager fullyLinearLayoutManager;
    /**
     * Ten records per request; pageIndex starts at 1 and pull-to-refresh sets it back there.
     */
    private int pageSize=10,pageIndex=1;
    /**
     * Created only for load-more requests; both callbacks dismiss it if it exists.
     */
    private ProgressDialog progressDialog;
    private UserEntity userData;
    /**
     * Income key sent as IncomeKey; it stays empty if the Type extra is outside 0 to 9.
     */
    private String TYPE="";

    /**
     * The strings below are the values sent as IncomeKey, chosen by initData from the Type extra.
     */
    private String CASHTYPE="现金";
    private String SHUAKATYPE="刷卡";
    private String ONLINETYPE="在线支付";
    private String GUAZHANGTYPE="挂账";
    private String GUAZHANGSHOUKUANTYPE="挂账收款";
    private String CHUZHIKATYPE="储值卡";
    private String YOUHUITYPE="优惠";
    private String KOUKATIMETYPE="扣卡次数";
    private String WECHAT_TYPE="微信支付";
    private String ALIPA_TYPE="支付宝";

    private ArrayList<BusIncomDetailEntity.BusIncomEntity> listdata=new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bus_incom_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_incom_detail);
        // initData must run first, because GetData reads the userData, TYPE and both times that it
        // sets.
        initData();
        GetData();
        initView();
    }

    private void initView() {
        ImageView img_back= (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {// 返回按钮点击事件
            @Override
            public void onClick(View v) {
                BusIncomDetailActivity.this.finish();
            }
        });
        TextView txt_title= (TextView) findViewById(R.id.txt_title);
        // titlename comes from the intent; if it is absent, string concatenation shows "null明细".
        txt_title.setText(titlename+"明细");

        swiperefreshlayout= (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);

        mycarRecycle= (RecyclerView) findViewById(R.id.mycarRecycle);
        fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        mycarRecycle.setLayoutManager(fullyLinearLayoutManager);

        adapter=new BusIncomDetailAdapter(listdata,this);
        mycarRecycle.setAdapter(adapter);
        //下拉刷新
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex=1;
                GetData();
            }

        });
        mycarRecycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While a load-more dialog is still showing, further scroll events start no new
                // request, so the same page is not requested twice.
                if (pageIndex != 1 && progressDialog != null
                        && progressDialog.isShowing()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 10 rows loaded and row 9 the last visible, 9 + 1 == 10
                    // triggers the request for page 2.
                    int positionLast = fullyLinearLayoutManager
                            .findLastVisibleItemPosition();
                    if (positionLast + 1 == adapter.getItemCount()) {
                        // 更多加载
                        progressDialog = new ProgressDialog(
                                BusIncomDetailActivity.this);
                        progressDialog.setTitle("正在加载请稍候...");
                        progressDialog.show();
                        // pageIndex moves forward before the reply arrives; it is moved back if
                        // the request fails, but stays advanced if the page comes back empty.
                        pageIndex+=1;
                        GetData();
                    }
                }
            }

        });

    }

    private void initData() {

        // A missing extra defaults to 0, which selects cash.
        int type = getIntent().getIntExtra("Type",0);
        switch (type){
            case 0:
                TYPE = CASHTYPE;
                break;
            case 1:
                TYPE = SHUAKATYPE;
                break;
            case 2:
                TYPE = ONLINETYPE;
                break;
            case 3:
                TYPE = GUAZHANGTYPE;
                break;
            case 4:
                TYPE = GUAZHANGSHOUKUANTYPE;
                break;
            case 5:
                TYPE = CHUZHIKATYPE;
                break;
            case 6:
                TYPE = YOUHUITYPE;
                break;
            case 7:
                TYPE = KOUKATIMETYPE;
                break;
            case 8:
                TYPE = WECHAT_TYPE;
                break;
            case 9:
                TYPE = ALIPA_TYPE;
                break;
        }

        // userData must be non-null by the time GetData runs, since it reads CompanyInformationID.
        userData = UserDataStore.getUserData(this);
        starttime=getIntent().getStringExtra("starttime");
        endtime=getIntent().getStringExtra("endtime");
        titlename=getIntent().getStringExtra("titlename");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so that later requests use the current stored user.
        userData=UserDataStore.getUserData(this);
    }

    private void GetData(){
        // Numbers are sent as strings, and each request reads pageIndex as refresh or the scroll
        // listener has just set it.
        postClass postClass=new postClass(userData.CompanyInformationID,String.valueOf(pageIndex),String.valueOf(pageSize),starttime,endtime,TYPE);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Report/QueryIncomeDetail", postClass, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swiperefreshlayout.setRefreshing(false);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Undoes the load-more advance so the failed page is requested again on the next
                // scroll; page 1 never drops below 1.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                MyToastTools.showShortToast(BusIncomDetailActivity.this, "加载失败，请稍后重试");
            }

            @Override
            public void onResponse(String s) {
                LogTools.e("详情",s);
                // The refresh spinner and dialog are closed on a response; the error callback
                // closes them too.
                swiperefreshlayout.setRefreshing(false);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                BusIncomDetailEntity fromjson = MyGsonTools.fromjson(s, BusIncomDetailEntity.class);
                // Code "1" merges the page; "2" shows the server's Info; any other code only
                // closes the spinners.
                if(fromjson.Code.equals("1")){
                    List<BusIncomDetailEntity.BusIncomEntity> list = fromjson.Data.List;
                    if (pageIndex == 1) {
                        //清除第一页和下拉刷新的数据
                        listdata.clear();
                        listdata.addAll(list);
                    } else {
                        //添加更多加载的数据
                        listdata.addAll(list);
                    }
                    // The adapter is handed the same listdata instance on every response.
                    adapter.setList(listdata);
                }else if(fromjson.Code.equals("2")){
                    MyToastTools.showShortToast(BusIncomDetailActivity.this,fromjson.Info);
                }
            }
        });
    }

    /**
     * Request body for the income-detail endpoint; UnitID carries the company id and IncomeKey the
     * selected TYPE.
     */
    private class postClass {
        public String UnitID,PageIndex,PageSize,StartTime,EndTime,IncomeKey;
        private postClass(String unitID,String pageIndex,String pageSize,String starttime,String endtime,String TYPE){
            UnitID=unitID;PageIndex=pageIndex;PageSize=pageSize;StartTime=starttime;EndTime=endtime;IncomeKey=TYPE;
        }

    }

}
