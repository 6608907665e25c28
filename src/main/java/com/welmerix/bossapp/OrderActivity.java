/*
 * Shows one status tab of the shop's online orders as a paged, pull-to-refresh list. The title
 * extra picks the tab and its search key, defaulting to 待接单. GetData posts the unit id, a 1-based
 * page index, a page size of 10 and the key to QueryOnlineOrder, then appends the returned page to
 * listorder. onResume and pull-down reset to page 1 and clear the list, pull-up advances the page,
 * and a failed load steps the page back. Tapping an order in the 待收款 tab fetches its detail and
 * opens PayOrderActivity; in other tabs it opens OrderDetailJiedanActivity.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.OrderListAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.OrderDetailEntity;
import com.welmerix.databean.OrderListEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.WrapContentLinearLayoutManager;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;

public class OrderActivity extends ActionBarActivity implements View.OnClickListener {

    private ImageView img_back;
    private String title;
    private OrderListAdapter adapter;
    private PullToRefreshRecyclerView pulltorefresh;
    /**
     * Despite its name this is the 1-based page index sent as PageIndex; the page size itself is
     * fixed at 10 in GetData.
     */
    private int pagesize = 1;
    /**
     * Orders from every page loaded so far, in load order; click positions index into this list.
     */
    private ArrayList<OrderListEntity.OrderEntity> listorder = new ArrayList<OrderListEntity.OrderEntity>();
    private FrameLayout framempty;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_dan);
        MyActivityManager.getInstance().pushOneActivity(this);
        title = this.getIntent().getStringExtra("title");
        InitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call in onPause.
        MobclickAgent.onResume(this);
        // Reloading from page 1 on every resume refreshes the tab after returning from a detail or
        // payment screen; clearing first keeps the first page from being appended twice.
        listorder.clear();
        pagesize = 1;
        GetData();
    }

    private void GetData() {
        UserEntity user = UserDataStore.getUserData(this);
        String unitid = user.CompanyInformationID;
        String PagIndex = pagesize + "";
        String pageSize = 10 + "";
        String searchKey = "";
        // Also writes the default back into title, so later checks such as the 待收款 test in the
        // click handler see it too.
        if (IsEmptyTools.BolEpty(title)) {
            title = "待接单";
        }
        // Tab to search key: 待接单 "1", 待收款 "11", 待确定 "7", 已完成 "8". Any other title sends an empty
        // key.
        if (title.equals("待接单")) {
            searchKey = "1";
        } else if (title.equals("待收款")) {
            searchKey = "11";
        } else if (title.equals("待确定")) {
            searchKey = "7";
        } else if (title.equals("已完成")) {
            searchKey = "8";
        }
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppShop/QueryOnlineOrder", new PostDataOrderList(unitid, PagIndex, pageSize, searchKey), new VolleyListener() {
            @Override
            public void onResponse(String result) {
                LogTools.e("订单列表", result);
                pulltorefresh.onRefreshComplete();
                OrderListEntity entity = MyGsonTools.fromjson(result, OrderListEntity.class);
                if (entity.Code.equals("1")) {
                    ArrayList<OrderListEntity.OrderEntity> listor = (ArrayList<OrderListEntity.OrderEntity>) entity.Data.List;
                    // Each page is appended, so after loading pages 1 and 2 with 10 orders each
                    // the list holds 20, in page order.
                    listorder.addAll(listor);
                    if (listorder.size() == 0) {
                        framempty.setVisibility(View.VISIBLE);
                    } else {
                        framempty.setVisibility(View.GONE);
                    }
                    if (adapter != null) {
                        adapter.setList(listorder);
                    } else {
                        adapter = new OrderListAdapter(OrderActivity.this, title);
                    }
                    // Shown when the accumulated list is empty, or on any page after the first,
                    // whatever that page returned.
                    if (listorder.size() == 0 || pagesize > 1) {
                        MyToastTools.showShortToast(OrderActivity.this, "没有更多数据");
                    }
                } else if (entity.Code.equals("2")) {
                    DialogTools.ShowCustomDialog(OrderActivity.this, entity.Info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                pulltorefresh.onRefreshComplete();
                // Undoes the increment made by pull-up, so the next pull-up asks for the same page
                // again; page 1 is never taken below 1.
                if (pagesize > 1) {
                    pagesize--;
                }
                MyToastTools.showShortToast(OrderActivity.this, "网络请求失败");
            }
        });
    }

    private void InitView() {
        framempty = (FrameLayout) findViewById(R.id.framempty);
        img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        pulltorefresh = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh);
        img_back.setOnClickListener(this);
        txt_title.setText(title);
        pulltorefresh.setScrollingWhileRefreshingEnabled(true);//刷新时允许滚动
        pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);//滚动方向
        pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Toast.makeText(OrderActivity.this, "正在刷新", Toast.LENGTH_SHORT).show();
                // Both pull handlers post their reload 10 ms later on the main thread and return
                // at once, so the paging state changes outside the pull callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pagesize = 1;
                        listorder.clear();
                        GetData();
                    }
                }, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Toast.makeText(OrderActivity.this, "加载更多", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pagesize++;
                        GetData();
                    }
                }, 10);
            }
        });
        adapter = new OrderListAdapter(this, title);
        RecyclerView mrecycler = pulltorefresh.getRefreshableView();//内容控件
        mrecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mrecycler.setAdapter(adapter);
        adapter.setOnItemClickLitener(new OrderListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps on positions that are not in listorder.
                if (listorder.size() > position) {
                    OrderListEntity.OrderEntity order = listorder.get(position);
                    // In the 待收款 tab the detail is fetched first because PayOrderActivity receives
                    // the whole detail object, not only the id.
                    if (title.equals("待收款")) {
                        GetDetailData(order.orderid);
                    } else {
                        Intent intent = new Intent(OrderActivity.this, OrderDetailJiedanActivity.class);
                        intent.putExtra("orderid", order.orderid);
                        intent.putExtra("titlename", "订单详情");
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads one order's detail and passes it, with the order id, to PayOrderActivity. On a non-"1"
     * code the server's Info is shown in a dialog, and on a network error nothing is shown.
     */
    private void GetDetailData(final String orderid) {
        ZGHttpUtils.getDataByHttpPost(OrderActivity.this, IntefaceUrl.preurl + "/Api/AppShop/QueryOrderDetail", new PostDataOrder(orderid), new VolleyListener() {
            @Override
            public void onResponse(String result) {
                OrderDetailEntity entity = MyGsonTools.fromjson(result, OrderDetailEntity.class);
                if (entity.Code.equals("1")) {
                    OrderDetailEntity.OrderdetailEntity orderdetail = entity.Data.OrderDetail;
                    Intent intent = new Intent(OrderActivity.this, PayOrderActivity.class);
                    intent.putExtra("orderDetail", orderdetail);
                    intent.putExtra("orderid", orderid);
                    // When this screen comes back to the front, onResume reloads the list from
                    // page 1.
                    startActivityForResult(intent, 1001);
                } else {
                    DialogTools.ShowCustomDialog(OrderActivity.this, entity.Info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Request body for the detail query, holding only the order id.
     */
    private class PostDataOrder {
        public String Orderid;

        private PostDataOrder(String orderid) {
            this.Orderid = orderid;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Request body for the list query: unit id, page index, page size and status key, all as
     * strings.
     */
    private class PostDataOrderList {
        String UnitID;
        String PageIndex;
        String PageSize;
        String SearchKey;

        private PostDataOrderList(String unitID, String pageIndex, String pageSize, String searchKey) {
            this.UnitID = unitID;
            this.PageIndex = pageIndex;
            this.PageSize = pageSize;
            this.SearchKey = searchKey;
        }
    }
}
