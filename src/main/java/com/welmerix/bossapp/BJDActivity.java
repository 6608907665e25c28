/*
 * Shows a paged, filterable list of quote orders for the signed-in user's company, fetched by POST
 * from QueryInsuranceOrder. The shared query object postBJDClass and the page counter curIndex
 * drive every load. A load starts in onCreate, when a filter arrives from SXActivity over
 * EventBus, when BJLBActivity reports it was left, and on pull down or pull up. Reloads clear the
 * adapter and ask for page 1, while pull up asks for the next page and appends it. Tapping a row
 * opens BJLBActivity with that order's ID. The activity subscribes to EventBus in onCreate and
 * unsubscribes in onDestroy.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BJDEntity;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar1;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NumUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BJDActivity extends BaseActivity {

    private DialogProxy dialogProxy = new DialogProxy();
    /**
     * Company ID read once in onCreate and reused each time a filter event builds a new query.
     */
    private String id;
    private PullToRefreshRecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * Number of the last page requested. It is pre-incremented before each request, so a reset to
     * 0 followed by ++ sends page 1.
     */
    private int curIndex = 0;
    /**
     * Current query. Filter events replace it; pull gestures and the BJLB event only change its
     * PageIndex, so the last filter stays in force.
     */
    private PostBJDClass postBJDClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any SXEvent or BJLBEvent is posted, or this screen would
        // miss it.
        EventBus.getDefault().register(this);

        // initView creates recyclerView and adapter, which the request callbacks and event
        // handlers use, so it has to run before the first request.
        initView();
        id = UserDataStore.getUserData(context).CompanyInformationID;

        dialogProxy.showLoadingDailog(context);
        // Empty status, key and time strings mean an unfiltered first load; ++curIndex turns 0
        // into page 1.
        postBJDClass = new PostBJDClass(id,"","","","",++curIndex);
        startHttpRequest(postBJDClass);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent1(SXActivity.SXEvent sxEvent) {
        // A new filter resets paging and the list. Given the constructor's order, sxEvent.carid
        // becomes SearchKey, time[1] becomes StartTime and time[0] becomes EndTime, so time must
        // hold at least two entries.
        curIndex = 0;
        adapter.clearData();
        postBJDClass = new PostBJDClass(id,sxEvent.status,sxEvent.carid,sxEvent.time[1],sxEvent.time[0],++curIndex);
        dialogProxy.showLoadingDailog(context);
        startHttpRequest(postBJDClass);
    }

    /**
     * 从报价列表返回刷新
     *
     * @param bjlbEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent2(BJLBActivity.BJLBEvent bjlbEvent) {
        // Keeps the current filter and reloads from page 1. Unlike the filter handler, it shows no
        // loading dialog.
        curIndex = 0;
        adapter.clearData();
        postBJDClass.PageIndex = ++curIndex;
        startHttpRequest(postBJDClass);
    }

    /**
     * Shared loader for every page and filter. Both callbacks close the loading dialog and end the
     * pull-to-refresh animation, so neither stays visible after a reply.
     */
    private void startHttpRequest(Object object) {
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/CompanyInsurance/QueryInsuranceOrder",
                object, new VolleyListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Undoes the pre-increment so the failed page is asked for again. Example:
                        // with page 2 loaded, pull up sets curIndex to 3; the failure brings it
                        // back to 2, and the next pull up again sends page 3.
                        curIndex--;
                        dialogProxy.dismissDialog();
                        recyclerView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic
                            // BaseResultEntity<BJDEntity> type so Gson can build the nested list.
                            Type type = new TypeToken<BaseResultEntity<BJDEntity>>() {
                            }.getType();
                            BaseResultEntity<BJDEntity> resultEntity = (BaseResultEntity<BJDEntity>)
                                    MyGsonTools.fromjson(s, type);
                            // Rows are added only when Code is "1". Any exception from parsing or
                            // binding is caught, and the dialog and refresh indicator are still
                            // closed below.
                            if (resultEntity.Code.equals("1")) {
                                initData(resultEntity);
                            }
                        } catch (Exception e) {

                        }
                        dialogProxy.dismissDialog();
                        recyclerView.onRefreshComplete();
                    }
                });
    }

    /**
     * 报价单查询参数
     */
    class PostBJDClass {
        public String UnitID;
        /**
         * 状态
         */
        public String Status = "";
        /**
         * 关键字：车牌号
         */
        public String SearchKey = "";
        /**
         * 开始时间
         */
        public String StartTime = "";
        /**
         * 结束时间
         */
        public String EndTime = "";
        /**
         * 页大小
         */
        public int PageSize = 10;
        /**
         * 查询页码
         */
        public int PageIndex;

        /**
         * @param status       状态
         * @param searchKey    关键字
         * @param startTime    开始时间
         * @param endTime      结束时间
         * @param pageIndex    页码
         * @param unitID       公司ID
         */

        public PostBJDClass(String unitID, String status, String searchKey, String startTime, String endTime, int pageIndex) {
            // The caller supplies every field, so the "" defaults above are always overwritten.
            // PageSize stays at 10.
            this.UnitID = unitID;
            this.Status = status;
            this.SearchKey = searchKey;
            this.StartTime = startTime;
            this.EndTime = endTime;
            this.PageIndex = pageIndex;
        }
    }

    /**
     * Appends rather than replaces (needClearData is false), because each reload path already
     * cleared the adapter before asking for page 1. A null Data or List adds nothing.
     */
    private void initData(BaseResultEntity<BJDEntity> object) {
        if (object != null && object.Data != null && object.Data.List != null) {
            adapter.setData(object.Data.List, false);
        }
    }

    private void initView() {
        ZGToolBar1 toolBar = (ZGToolBar1) findViewById(R.id.toolbar);
        toolBar.setTitle("报价单");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setRightText(R.mipmap.icon_choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SXActivity.class));
            }
        });

        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.PullToRefreshRecyclerView);
        adapter = new MyAdapter();
        // BOTH turns on both gestures: pulling down reloads and pulling up loads more, as handled
        // below.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull down reloads from page 1 with the current filter; pull up requests the next page.
                curIndex = 0;
                adapter.clearData();
                postBJDClass.PageIndex = ++curIndex;
                startHttpRequest(postBJDClass);
                Log.e("下拉刷新", "下拉刷新");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: after pages 1 and 2 have loaded, curIndex goes from 2 to 3 and page 3
                // is appended under the same filter.
                postBJDClass.PageIndex = ++curIndex;
                startHttpRequest(postBJDClass);
                Log.e("上拉刷新", "上拉刷新");
            }
        });
        recyclerView.getRefreshableView().setAdapter(adapter);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // The clicked row's BJDEntity comes from the tag that onBindViewHolder sets on each item
        // view.
        adapter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BJDEntity bjdEntity = (BJDEntity) v.getTag();
                Intent intent = new Intent(context, BJLBActivity.class);
                intent.putExtra("id", bjdEntity.ID);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bjd;
    }

    /**
     * Holds every page loaded so far in one list. New pages are appended, and clearData empties
     * the list when paging restarts.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {

        private List<BJDEntity> data = new ArrayList<>();
        private View.OnClickListener listener;

        public MyAdapter() {
        }

        @Override
        public MyAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_bjd_listiview_list, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // The listener and tag are set again on every bind because recycled item views may
            // have shown another order.
            holder.itemView.setOnClickListener(listener);
            BJDEntity bjdEntity = data.get(position);
            holder.itemView.setTag(bjdEntity);
            holder.tv_carid.setText(bjdEntity.CarID);

            // An empty CarID hides the plate text with INVISIBLE, which keeps its space in the row
            // layout.
            if (bjdEntity.CarID.equals("")) {
                holder.tv_carid.setVisibility(View.INVISIBLE);
            } else holder.tv_carid.setVisibility(View.VISIBLE);

            holder.tv_status.setText(bjdEntity.StatusName);
            holder.tv_time.setText(bjdEntity.CreateTime);
            holder.tv_des.setText(bjdEntity.Mobile);
        }

        @Override
        public int getItemCount() {
            // The null check means an absent list counts as zero rows.
            return data == null ? 0 : data.size();
        }


        class MyHolder extends RecyclerView.ViewHolder {
            public final TextView tv_carid;
            public final TextView tv_status;
            public final TextView tv_time;
            public final TextView tv_des;

            public MyHolder(View itemView) {
                super(itemView);
                tv_carid = (TextView) itemView.findViewById(R.id.tv_carid);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                tv_des = (TextView) itemView.findViewById(R.id.tv_des);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void clearData() {
            data.clear();
            notifyDataSetChanged();
        }

        /**
         * Adds the list returned by NumUtils.deepClone, clearing first only when needClearData is
         * true. If cloning throws, the stack trace is printed and no rows are added.
         */
        public void setData(List<BJDEntity> data, boolean needClearData) {
            try {

                if (needClearData) {
                    this.data.clear();
                }

                List<BJDEntity> arrayList = (List<BJDEntity>) NumUtils.deepClone(data);
                this.data.addAll(arrayList);
                notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
