/*
 * Shows the account income and expense record screen, titled 账户收支记录, and registers it with
 * MyActivityManager. It has a back-arrow toolbar and a vertical RecyclerView with ItemDivider
 * separators, backed by a ZHSZJLAdapter.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.ZHSZJLAdapter;
import com.welmerix.base.BaseActivity;
import com.welmerix.myui.ItemDivider;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;

public class ZHSZJLActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhszjl);
        // Registered after the layout is set and before initView looks up its views.
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
    }

    private void initView(){
        ZGToolBar toolbar_layout = (ZGToolBar) findViewById(R.id.toolbar);
        toolbar_layout.setTitle("账户收支记录") ;
        toolbar_layout.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView) ;
        recyclerView.addItemDecoration(new ItemDivider(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets only this context; this activity passes it no rows, so any rows it
        // shows come from the adapter.
        ZHSZJLAdapter adapter = new ZHSZJLAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_zhszjl;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to the Umeng analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
