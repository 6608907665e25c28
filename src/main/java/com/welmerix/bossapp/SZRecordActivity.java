/*
 * Shows the signed-in account's income and expense records as a paged list with pull-down refresh
 * and pull-up load-more. The intent extra "type" picks the endpoint: "公司" queries the company log
 * by CompanyInformationID, and anything else queries the user log by UserID. GetData posts the
 * page number held in pagesize with a fixed page size of "15", appends the returned rows to
 * listdata and refreshes MyRecordAdapter, which renders straight from listdata. Pull-down resets
 * pagesize to 1 and clears listdata before fetching. Pull-up advances pagesize, and a failed or
 * empty page steps it back so the next pull-up asks for the same page again.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.RecordSZEntity;
import com.welmerix.inteface.NetworkListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支 账户收支记录
 */
public class SZRecordActivity extends BaseActivity implements NetworkListener, View.OnClickListener {

    /**
     * Both pull directions are enabled on this view, and each request callback calls
     * onRefreshComplete to end the pull state that a gesture started.
     */
    private PullToRefreshRecyclerView pulltorefresh;
    private RecyclerView mrecycleView;
    /**
     * Intent extra "type"; GetData compares it with "公司" to choose between company and user
     * records.
     */
    private String type;
    private MyRecordAdapter myRecordAdapter;
    /**
     * Holds every loaded page in order; the adapter indexes into this list directly, so it must be
     * notified after each change.
     */
    private ArrayList<RecordSZEntity.RecordEntity> listdata = new ArrayList<>();
    /**
     * Despite the name, this is the 1-based page index sent as PageIndex; the count per page is
     * the fixed string "15".
     */
    private int pagesize = 1;
    private CustomProgressTools dialog;
    /**
     * Most recently inflated row view. onCreateViewHolder writes it and MyRecordHold's field
     * initializers read it, so it must be assigned right before each holder is constructed.
     */
    private View inflate;

    @Override
    protected void onStart() {
        super.onStart();
        // Hands this activity to BaseActivity's onNetworkListener each time the activity starts;
        // the netListener callback below ignores its value.
        onNetworkListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);

        type = getIntent().getStringExtra("type");
        // Views and the adapter must exist before GetData runs, because its callbacks use
        // pulltorefresh and myRecordAdapter.
        InitView();
        GetData();
    }

    /**
     * Requests one page and merges it into listdata. For example, after two pull-ups pagesize is
     * 3, so the body carries PageIndex 3 and PageSize "15".
     */
    private void GetData() {
        // Each call opens a new progress dialog and stores it in this field; both callbacks
        // dismiss whichever dialog the field holds when they run.
        dialog = CustomProgressTools.showDialog(SZRecordActivity.this, "正在加载...");

        String url;
        Object postdata;
        // Any other type falls to the user endpoint, which needs a separate body class because its
        // id field is named Userid instead of UnitID.
        if (type.equals("公司")) {
            url = IntefaceUrl.preurl + "/Api/APPShop/QueryCompanyAccountLog";
            String unitid = UserDataStore.getUserData(SZRecordActivity.this).CompanyInformationID;
            postdata = new SZRecordPost(unitid, pagesize, "15");
        } else {
            url = IntefaceUrl.preurl + "/Api/AppShop/QueryUserAccountLog";
            String unitid = UserDataStore.getUserData(SZRecordActivity.this).UserID;
            postdata = new SZRecordPost2(unitid, pagesize, "15");
        }

        ZGHttpUtils.getDataByHttpPost(SZRecordActivity.this, url, postdata, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                pulltorefresh.onRefreshComplete();
                // Undoes the pull-up's increment so the failed page is requested again; page 1 is
                // never stepped below 1.
                if (pagesize > 1) {
                    pagesize = pagesize - 1;
                }
            }

            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                LogTools.e("收支记录", s);
                pulltorefresh.onRefreshComplete();
                RecordSZEntity fromjson = MyGsonTools.fromjson(s, RecordSZEntity.class);
                // Code "1" is success and "2" shows the server's Info in a dialog; any other code
                // does nothing beyond stopping the refresh indicator.
                if (fromjson.Code.equals("1")) {
                    List<RecordSZEntity.RecordEntity> list = fromjson.Data.List;
                    // An empty page past the first marks the end of the data. Stepping back keeps
                    // the next pull-up on the last real page: with two pages of data, a pull-up to
                    // 3 returns nothing and pagesize goes back to 2.
                    if (list.isEmpty() && pagesize > 1) {
                        pagesize = pagesize - 1;
                    }
                    listdata.addAll(list);
                    // InitView always creates the adapter first, so normally only the notify
                    // branch runs here.
                    if (myRecordAdapter != null) {
                        myRecordAdapter.notifyDataSetChanged();
                    } else {
                        myRecordAdapter = new MyRecordAdapter();
                        mrecycleView.setAdapter(myRecordAdapter);
                    }
                } else if (fromjson.Code.equals("2")) {
                    DialogTools.ShowCustomDialog(SZRecordActivity.this, fromjson.Info);

                }
            }
        });

    }

    private void InitView() {
        TextView txt_title = ((TextView) findViewById(R.id.txt_title));
        ImageView img_back = ((ImageView) findViewById(R.id.img_back));

        pulltorefresh = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh);
        pulltorefresh.setScrollingWhileRefreshingEnabled(true);
        pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Toast.makeText(SZRecordActivity.this, "正在刷新", Toast.LENGTH_SHORT).show();
                // The Handler binds to the main thread's looper, so the reset and the request run
                // 10 ms later on the UI thread, outside the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resets before clearing and fetching so the reloaded page 1 is not
                        // appended after stale rows.
                        pagesize = 1;
                        listdata.clear();
                        myRecordAdapter.notifyDataSetChanged();
                        GetData();
                    }
                }, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Toast.makeText(SZRecordActivity.this, "加载更多", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances first because GetData reads pagesize when it builds the body;
                        // its callbacks step it back if this page fails or comes back empty.
                        pagesize = pagesize + 1;
                        GetData();
                    }
                }, 10);
            }
        });
        // Created before any request so that the pull-down reset and GetData's callback find it
        // non-null.
        myRecordAdapter = new MyRecordAdapter();
        mrecycleView = pulltorefresh.getRefreshableView();
        mrecycleView.setLayoutManager(new LinearLayoutManager(this));
        mrecycleView.setAdapter(myRecordAdapter);
        img_back.setOnClickListener(this);
        txt_title.setText("账户收支记录");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_recyview;
    }

    @Override
    public void netListener(boolean hasnetwork) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:

                finish();
                break;
        }
    }


    /**
     * Body for the company log: UnitID is the company id, PageIndex the current pagesize and
     * PageSize the fixed "15".
     */
    public class SZRecordPost {
        public String UnitID;
        public int PageIndex;
        public String PageSize;

        public SZRecordPost(String unitID, int pageIndex, String pageSize) {
            UnitID = unitID;
            PageIndex = pageIndex;
            PageSize = pageSize;
        }
    }

    /**
     * Body for the user log; it has the same paging fields, with the user id in Userid.
     */
    public class SZRecordPost2 {
        public String Userid;
        public int PageIndex;
        public String PageSize;

        public SZRecordPost2(String unitID, int pageIndex, String pageSize) {
            Userid = unitID;
            PageIndex = pageIndex;
            PageSize = pageSize;
        }
    }


    class MyRecordAdapter extends RecyclerView.Adapter<MyRecordAdapter.MyRecordHold> {

        @Override
        public MyRecordHold onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stored in the shared inflate field because MyRecordHold's field initializers look up
            // their text views from that field, not from the itemView argument.
            inflate = LayoutInflater.from(SZRecordActivity.this).inflate(R.layout.view_shouzhi, parent, false);
            MyRecordHold myRecordHold = new MyRecordHold(inflate);
            return myRecordHold;
        }

        @Override
        public void onBindViewHolder(MyRecordHold holder, int position) {
            RecordSZEntity.RecordEntity recordEntity = listdata.get(position);
            // Status "1" is shown as income with a green circle, 收 and a + prefix. Every other
            // status is shown as expense in red with 支 and a - prefix. For example, Amount "50"
            // with Status "1" shows "+50".
            if (recordEntity.Status.equals("1")) {
                holder.leftshouzhi.setBackgroundResource(R.drawable.cicle_text_gree);
                holder.leftshouzhi.setText("收");
                holder.rightmoney.setTextColor(getResources().getColor(R.color.color_size_26));
                holder.rightmoney.setText("+" + recordEntity.Amount);
            } else {
                holder.leftshouzhi.setBackgroundResource(R.drawable.view_cicle_red);
                holder.leftshouzhi.setText("支");
                holder.rightmoney.setTextColor(getResources().getColor(R.color.color_red));
                holder.rightmoney.setText("-" + recordEntity.Amount);
            }
            holder.toptitle.setText(recordEntity.TypeName);
            holder.bottomcontent.setText(recordEntity.Memo);
            holder.middledate.setText(recordEntity.CreateTime);

        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        /**
         * These initializers run after super(itemView) returns and read the activity's inflate
         * field, so each holder finds the views of the row inflated just before it was created.
         */
        public class MyRecordHold extends RecyclerView.ViewHolder {
            public TextView leftshouzhi = (TextView) inflate.findViewById(R.id.leftshouzhi);
            public TextView toptitle = (TextView) inflate.findViewById(R.id.toptitle);
            public TextView middledate = (TextView) inflate.findViewById(R.id.middledate);
            public TextView bottomcontent = (TextView) inflate.findViewById(R.id.bottomcontent);
            public TextView rightmoney = (TextView) inflate.findViewById(R.id.rightmoney);

            public MyRecordHold(View itemView) {
                super(itemView);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to the Umeng analytics agent; the two calls are paired in
        // onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
