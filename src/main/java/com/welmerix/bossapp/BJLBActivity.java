/*
 * Shows the quotes belonging to one order, identified by the "id" extra, loaded by POST from
 * QueryInsuranceOrderDetail. Each successful load replaces the adapter's list instead of appending
 * to it. A new intent delivered to the running instance clears the list and loads the new ID.
 * Leaving by the back key or the toolbar arrow first posts a BJLBEvent, which BJDActivity uses to
 * reload its list. Tapping a row that already has a quote ID opens WDBDActivity; a row without one
 * shows a toast.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BJLBEntity;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NumUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BJLBActivity extends BaseActivity {

    private DialogProxy dialogProxy = new DialogProxy();
    private PullToRefreshRecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * Shared by every row's image load: the failure drawable replaces images that cannot load, and
     * FIT_XY stretches each image to the view's bounds.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setFailureDrawableId(R.mipmap.photo_waiter2)
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "id" key matches the extra that BJDActivity puts when a row there is tapped.
        String id = getIntent().getStringExtra("id");
        initView();

        dialogProxy.showLoadingDailog(context);
        PostBJLBClass postBJLBClass = new PostBJLBClass(id);
        startHttpRequest(postBJLBClass);
    }

    /**
     * The list is cleared before the new request so rows of the previous order are not shown while
     * the new ones load.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adapter.clearData();
        String id = intent.getStringExtra("id");
        dialogProxy.showLoadingDailog(context);
        PostBJLBClass postBJLBClass = new PostBJLBClass(id);
        startHttpRequest(postBJLBClass);
    }

    /**
     * 订单ID
     */
    public static class PostBJLBClass {
        public String ID;

        public PostBJLBClass(String ID) {
            this.ID = ID;
        }
    }

    /**
     * Replaces rather than appends, since this screen has no paging. A null Data or List leaves
     * the current rows as they are.
     */
    private void initData(BaseResultEntity<BJLBEntity> object) {
        if (object != null && object.Data != null && object.Data.List != null) {
            adapter.setData(object.Data.List);
        }
    }

    private void startHttpRequest(Object object) {
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/CompanyInsurance/QueryInsuranceOrderDetail",
                object, new VolleyListener() {

                    // On failure only the dialog is closed. The list keeps its previous content,
                    // which is empty after onNewIntent.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialogProxy.dismissDialog();
                    }

                    @Override
                    public void onResponse(String s) {
                        Log.e("BJLB", "" + s);
                        try {
                            Type type = new TypeToken<BaseResultEntity<BJLBEntity>>() {
                            }.getType();
                            BaseResultEntity<BJLBEntity> resultEntity = (BaseResultEntity<BJLBEntity>)
                                    MyGsonTools.fromjson(s, type);
                            // Only Code "1" updates the list. Exceptions from parsing are caught,
                            // and the dialog is closed below either way.
                            if (resultEntity.Code.equals("1")) {
                                initData(resultEntity);
                            }
                        } catch (Exception e) {

                        }
                        dialogProxy.dismissDialog();
                    }
                });
    }


    /**
     * super.onBackPressed is not called. Posting first makes sure BJDActivity gets the reload
     * event before this screen finishes.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new BJLBEvent());
        finish();
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("报价列表");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BJLBEvent());
                finish();
            }
        });

        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.PullToRefreshRecyclerView);
        adapter = new MyAdapter();
        // DISABLED turns off both pull gestures, and no refresh listener is set, so the list
        // changes only through requests started in onCreate and onNewIntent.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView.getRefreshableView().setAdapter(adapter);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BJLBEntity bjlbEntity = (BJLBEntity) v.getTag();
                // An empty quote ID means the row has no quote to open yet, so a toast is shown
                // instead. Note that WDBDActivity receives the ID under the upper-case key "ID".
                if (bjlbEntity.ID.equals("")) {
                    MyToastTools.showShortToast(context, "保险公司正在为您报价");
                } else {
                    Intent intent = new Intent(context, WDBDActivity.class);
                    intent.putExtra("ID", bjlbEntity.ID);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bjlb;
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {

        private List<BJLBEntity> data = new ArrayList<>();
        private View.OnClickListener listener;

        public MyAdapter() {
        }

        @Override
        public MyAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_bjlb_listview_list, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // The tag carries the row's entity to the shared click listener, which reads it back
            // with getTag.
            holder.itemView.setOnClickListener(listener);
            BJLBEntity bjlbEntity = data.get(position);
            holder.itemView.setTag(bjlbEntity);
            // xUtils loads BgImage into the icon with the shared imageOptions; failed loads show
            // the failure drawable.
            x.image().bind(holder.iv_icon, bjlbEntity.BgImage, imageOptions);
            holder.tv_des.setText(bjlbEntity.InsuranceString);
            // Money is shown only for a non-empty Amount, with a "￥" prefix, and cleared otherwise.
            if (!bjlbEntity.Amount.equals(""))
                holder.tv_money.setText("￥" + bjlbEntity.Amount);
            else
                holder.tv_money.setText("");
            holder.tv_status.setText(bjlbEntity.StatusName);
            // 0xff00ff00 is opaque green in Android's ARGB color format. Only the status "已付款"
            // sets a background color here.
            if (bjlbEntity.StatusName.equals("已付款")) {
                holder.tv_status.setBackgroundColor(0xff00ff00);
            }
            holder.tv_time.setText(bjlbEntity.CreateTime);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        class MyHolder extends RecyclerView.ViewHolder {
            public final ImageView iv_icon;
            public final TextView tv_money;
            public final TextView tv_status;
            public final TextView tv_time;
            public final TextView tv_des;

            public MyHolder(View itemView) {
                super(itemView);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                tv_des = (TextView) itemView.findViewById(R.id.tv_des);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            }
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Assigns the list returned by NumUtils.deepClone as the new data. If cloning throws, the
         * stack trace is printed and the old list stays.
         */
        public void setData(List<BJLBEntity> data) {
            try {
                List<BJLBEntity> arrayList = (List<BJLBEntity>) NumUtils.deepClone(data);
                this.data = arrayList;
                notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * The null guard skips clearing when data is null.
         */
        public void clearData() {
            if (data != null) {
                data.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Empty marker event. Its type alone routes it to BJDActivity.onUserEvent2, which reloads that
     * list from page 1.
     */
    class BJLBEvent {

    }
}
