/*
 * Lists the notice categories for the current company, each with its latest title, remark, time
 * and unread count, and opens GGXQActivity for the tapped one. The company's CompanyInformationID
 * is posted as UnitID, and the response is parsed into GGEntity rows for MyAdapter. While the
 * activity exists it listens on EventBus for GGXQActivity.GGXQEvent. It then repeats the request
 * so the unread counts follow changes made in the detail screen.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.databean.GGEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 平台通知：公告类别列表（闪讯审批、平台公告、闪讯活动），显示未读条数，点击进入GGXQActivity
 */
public class PTGGActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * CompanyInformationID, read once in onCreate and sent as UnitID on every request.
     */
    private String id;
    private DialogProxy dialogProxy = new DialogProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refreshes arrive for the whole life of
        // the activity, including while the detail screen is on top.
        EventBus.getDefault().register(this);
        id = UserDataStore.getUserData(context).CompanyInformationID;
        initView();
        // The loading dialog is shown only for the first request; refreshes triggered by events
        // run without showing it.
        dialogProxy.showLoadingDailog(context);
        startHttpRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //公告已读或删除后，重新拿未读条数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGGXQEvent(GGXQActivity.GGXQEvent event) {
        // Runs on the main thread, so the request starts there and the adapter update happens
        // there too.
        startHttpRequest();
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("平台通知");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setBackgroudBg(Color.WHITE);
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBindViewHolder sets each row's tag to its GGEntity, which is how one listener
                // serves every row.
                GGEntity entity = (GGEntity) v.getTag();
                Intent intent = new Intent(context, GGXQActivity.class);
                intent.putExtra(GGEntity.class.getName(), entity);
                startActivity(intent);
            }
        });
    }

    private void startHttpRequest() {
        PostGGClass postClass = new PostGGClass();
        postClass.UnitID = id;
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.GGURL, postClass, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    // The anonymous TypeToken subclass captures the generic type
                    // BaseResultEntity<GGEntity>, which a plain class literal cannot express.
                    Type type = new TypeToken<BaseResultEntity<GGEntity>>() {
                    }.getType();
                    BaseResultEntity<GGEntity> resultEntity = MyGsonTools.fromjson(s, type);
                    // A missing Data or List leaves the current rows as they were.
                    if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null) {
                        adapter.setDatas(resultEntity.Data.List);
                    }
                } catch (Exception e) {
                }
                // Reached after a normal parse and after a swallowed exception alike, so the
                // dialog is always dismissed once a response arrives.
                dialogProxy.dismissDialog();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ptgg;
    }

    /**
     * Request body holding only the unit id.
     */
    class PostGGClass {
        public String UnitID;
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
        public Context context;
        /**
         * Starts empty, so getItemCount is 0 before the first response.
         */
        private List<GGEntity> datas = new ArrayList<>();
        private View.OnClickListener listener;

        public MyAdapter(Context context) {
            this.context = context;
        }

        public void setItemListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setDatas(List<GGEntity> datas) {
            // Keeps the given list itself rather than a copy, then redraws all rows.
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_ptgg_listview_list, parent, false);
            return new MyHolder(view);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            GGEntity entity = datas.get(position);
            holder.tv_title.setText(entity.Title);
            holder.tv_content.setText(entity.Remark);
            holder.tv_time.setText(entity.LastTime);
            //未读条数，0条不显示
            if (entity.Counts == null || entity.Counts.equals("") || entity.Counts.equals("0")) {
                // INVISIBLE keeps the badge's space in the row. Null, "" or "0" hide it; any other
                // string, such as "3", is shown as it is.
                holder.tv_count.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_count.setVisibility(View.VISIBLE);
                holder.tv_count.setText(entity.Counts);
            }
            // SendType "1", "2" and "3" each pick an icon; other values set no background here.
            if ("1".equals(entity.SendType)) {
                holder.tv_icon.setBackgroundResource(R.mipmap.icon_sxsp);
            } else if ("2".equals(entity.SendType)) {
                holder.tv_icon.setBackgroundResource(R.mipmap.icon_ptgg);
            } else if ("3".equals(entity.SendType)) {
                holder.tv_icon.setBackgroundResource(R.mipmap.icon_sxhd);
            }
            holder.itemView.setTag(entity);
            // The same listener instance is attached to every row.
            holder.itemView.setOnClickListener(listener);
        }

        class MyHolder extends RecyclerView.ViewHolder {
            public TextView tv_icon;
            public TextView tv_title;
            public TextView tv_content;
            public TextView tv_time;
            public TextView tv_count;

            public MyHolder(View itemView) {
                super(itemView);
                tv_icon = (TextView) itemView.findViewById(R.id.tv_icon);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            }
        }
    }
}
