/*
 * Builds a fixed "修改" screen. onCreate registers the activity with MyActivityManager and sets the
 * toolbar title and back icon. It then fills five MemberDetailItemView rows with constant text,
 * and the resume and pause hooks report to MobclickAgent.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.myui.MemberDetailItemView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;

public class KDXGActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kdxg);
        // Adds this activity to the shared MyActivityManager instance.
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
    }

    private void initView() {
        ZGToolBar toolbar = (ZGToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("修改");
        toolbar.setLeftIcon(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Every row gets the same constant left and right text, none of it loaded from data.
        MemberDetailItemView item1= (MemberDetailItemView) findViewById(R.id.item1);
        item1.setLeftText("项目");
        item1.setRightText("打蜡");
        MemberDetailItemView item2= (MemberDetailItemView) findViewById(R.id.item2);
        item2.setLeftText("项目");
        item2.setRightText("打蜡");
        MemberDetailItemView item3= (MemberDetailItemView) findViewById(R.id.item3);
        item3.setLeftText("项目");
        item3.setRightText("打蜡");
        MemberDetailItemView item4= (MemberDetailItemView) findViewById(R.id.item4);
        item4.setLeftText("项目");
        item4.setRightText("打蜡");
        MemberDetailItemView item5= (MemberDetailItemView) findViewById(R.id.item5);
        item5.setLeftText("项目");
        item5.setRightText("打蜡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
