/*
 * Shows a menu of five vehicle-errand tiles, each given a title and icon in InitView. Only the
 * annual-inspection tile opens another screen (NJDBActivity, with no extras). The other four tiles
 * show a "coming soon" toast. The back icon closes the screen.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerix.base.BaseActivity;
import com.welmerix.myui.HomeView2;
import com.welmerix.tools.MyToastTools;

public class CWDBActivity extends BaseActivity {
    private HomeView2 view_car_nianjian;
    private HomeView2 view_car_newcar;
    private HomeView2 view_car_switchcard;
    private HomeView2 view_car_color;
    private HomeView2 view_car_guohu;

    /**
     * Set in onCreate before InitView, because the click listeners built there use it to start
     * activities and show toasts.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cwdb);
        mContext = this;
        InitView();
    }

    private void InitView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("车务代办");

        view_car_nianjian = (HomeView2) findViewById(R.id.view_car_nianjian);
        view_car_newcar = (HomeView2) findViewById(R.id.view_car_newcar);
        view_car_switchcard = (HomeView2) findViewById(R.id.view_car_switchcard);
        view_car_color = (HomeView2) findViewById(R.id.view_car_color);
        view_car_guohu = (HomeView2) findViewById(R.id.view_car_guohu);
        // Each tile gets a label and an icon; the tile ids in the layout must match the five
        // fields above.
        view_car_nianjian.setTitle("年检代办");
        view_car_nianjian.setImage(R.mipmap.icon_car_nianjian);
        view_car_newcar.setTitle("新车挂牌");
        view_car_newcar.setImage(R.mipmap.icon_car_newcar);
        view_car_switchcard.setTitle("换证代办");
        view_car_switchcard.setImage(R.mipmap.icon_car_card);
        view_car_color.setTitle("颜色变更");
        view_car_color.setImage(R.mipmap.icon_car_color);
        view_car_guohu.setTitle("过户代办");
        view_car_guohu.setImage(R.mipmap.icon_car_guohu);


        // The only tile that navigates; it passes no data, so NJDBActivity starts from scratch.
        view_car_nianjian.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, NJDBActivity.class);
                startActivity(it);
            }
        });
        // This tile and the three after it share the same placeholder behaviour: a short toast and
        // no navigation.
        view_car_newcar.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToastTools.showShortToast(mContext,"敬请期待");
            }
        });
        view_car_switchcard.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToastTools.showShortToast(mContext,"敬请期待");
            }
        });
        view_car_color.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToastTools.showShortToast(mContext,"敬请期待");
            }
        });
        view_car_guohu.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToastTools.showShortToast(mContext,"敬请期待");
            }
        });
    }

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cwdb;
    }
}
