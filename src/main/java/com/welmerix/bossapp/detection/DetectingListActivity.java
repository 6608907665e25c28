/*
 * Shows a paged list of vehicle checks that can be filtered by status tab and search text.
 * listEntity is the single request body; its Status, SearchKey and PageIndex are changed in place
 * and posted again by initData. Switching tabs, searching, clearing the input, pulling down and
 * receiving an EventBus String event all clear the adapter and return to page 1 before loading.
 * Pulling up asks for the next page only while canLoadMore is true. canLoadMore is recomputed from
 * each response's size, and a failed request rolls the page number back.
 */
package com.welmerix.bossapp.detection;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.welmerix.adapter.DetectingListAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.bossapp.R;
import com.welmerix.databean.DetectingList;
import com.welmerix.databean.DetectingListEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.SelectDataView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetectingListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ZGToolBar zgToolBar;
    @BindView(R.id.tabselect)
    SelectDataView selectView;
    @BindView(R.id.lv_content)
    PullToRefreshRecyclerView pullToRefreshListView;
    @BindView(R.id.iv_delete)
    ImageView deleteIv;
    @BindView(R.id.et_input)
    EditText inputEd;
    @BindView(R.id.iv_search)
    ImageView searchIv;
    /**
     * Shows a loading dialog for each request; it is dismissed in both callbacks.
     */
    private DialogProxy dialogProxy = new DialogProxy();
    private DetectingListEntity listEntity;
    private DetectingListAdapter mAdapter;
    /**
     * Becomes false after a page shorter than PageSize or an unusable response, which blocks
     * further pull-up loads.
     */
    private boolean canLoadMore = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detecting_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detecting_list);
        ButterKnife.bind(this);
        initView();
        // Registering lets onUserEvent1 receive String posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must exist before initData posts it as the request body.
        listEntity = new DetectingListEntity();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent1(String myData) {
        mAdapter.clearData();
        listEntity.PageIndex = 1;
        initData();
    }

    private void initView() {
        zgToolBar.setTitle("车辆检测");
        zgToolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSelectTab();
        initInput();
        initRefreshList();
    }

    /**
     * 初始化选择框
     */
    private void initSelectTab(){
        ArrayList<String> tabArray = new ArrayList<>();
        tabArray.add("全部");
        tabArray.add("未检测");
        tabArray.add("已完成");
        selectView.setData(tabArray);
        selectView.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab 0 sends "", tab 1 sends "0" and tab 2 sends "1".
                listEntity.Status = position==0?"":(position==1?"0":"1");
                mAdapter.clearData();
                listEntity.PageIndex = 1;
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化下拉列表框
     */
    private void initRefreshList(){
        //设置列表
        pullToRefreshListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));//ListView样式
        // BOTH enables pull-down refresh and pull-up paging.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mAdapter.clearData();
                listEntity.PageIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (canLoadMore){
                    // The page is advanced before the request; onErrorResponse steps it back if
                    // the request fails.
                    listEntity.PageIndex = listEntity.PageIndex+1;
                    initData();
                }else {
                    Toast.makeText(DetectingListActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                }
                // Ends the pull animation at once; the response callbacks end it again.
                pullToRefreshListView.onRefreshComplete();
            }
        });
        mAdapter = new DetectingListAdapter(this);
        pullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
    }

    /**
     * 初始化输入框
     */
    private void initInput(){
        inputEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is blank after trimming, including spaces only, hides both icons and
                // reloads the unfiltered list from page 1 on every such change.
                if (inputEd.getText().toString().trim().length() > 0) {
                    deleteIv.setVisibility(View.VISIBLE);
                    searchIv.setVisibility(View.VISIBLE);
                } else {
                    deleteIv.setVisibility(View.GONE);
                    searchIv.setVisibility(View.GONE);
                    mAdapter.clearData();
                    listEntity.SearchKey = "";
                    listEntity.PageIndex = 1;
                    initData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 搜索按钮
     */
    @OnClick(R.id.iv_search)
    protected void search(){
        mAdapter.clearData();
        listEntity.PageIndex = 1;
        // The trimmed text becomes the search key for the reload.
        listEntity.SearchKey = inputEd.getText().toString().trim();
        initData();
    }

    /**
     * 删除按钮
     */
    @OnClick(R.id.iv_delete)
    protected void delete(){
        // Clearing the text fires the watcher above, which resets the search key and reloads.
        inputEd.setText("");
    }

    private void initData() {
        dialogProxy.showLoadingDailog(this);;
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryCarCheckListState",listEntity, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                try{
                    DetectingList resultEntity = MyGsonTools.fromjson(response, DetectingList.class);
                    // A missing Data or List is reported as a network error and stops further
                    // paging.
                    if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null){
                        mAdapter.setDatas(resultEntity.Data.List );
                        // If PageSize were 10, a response of 7 items would set canLoadMore to
                        // false.
                        if (resultEntity.Data.List.size() < listEntity.PageSize){
                            canLoadMore = false;
                        }else {
                            canLoadMore = true;
                        }
                        // The toast appears only when the first page is empty, not when a later
                        // page comes back empty.
                        if (listEntity.PageIndex == 1 && resultEntity.Data.List.size() == 0){
                            Toast.makeText(DetectingListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(DetectingListActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
                        canLoadMore = false;
                    }
                }catch (Exception e){}
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Undoes the pull-up increment; page 1 is never decremented. For example, a failed
                // load of page 3 returns PageIndex to 2.
                if (listEntity.PageIndex > 1){
                    listEntity.PageIndex = listEntity.PageIndex-1;
                }
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }
}
