/*
 * Lets the user pick one of three payment options on a screen titled 选择支付方式, storing the choice in
 * curIndex: 0 for tv_pt, 1 for tv_wx and 2 for tv_zfb. Each option can be chosen from its TextView
 * or from its surrounding layout. Every handler gives the chosen view the icon_gx background and
 * the other two icon_wgx. The confirm button only logs curIndex.
 */
package com.welmerix.bossapp;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.base.BaseActivity;
import com.welmerix.myui.ZGToolBar;

public class ZFFSActivity extends BaseActivity {
    private TextView tv_wx;
    private TextView tv_pt;
    private TextView tv_zfb;
    private TextView tv_ye;
    /**
     * Starts at 0, the same value the tv_pt handlers set, so confirming without any tap reports
     * that option.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same layout id is also returned by getLayoutResource.
        setContentView(R.layout.activity_zffs);
        initView();
    }

    private void initView() {
        ZGToolBar toolbar_layout = (ZGToolBar) findViewById(R.id.toolbar);
        toolbar_layout.setTitle("选择支付方式");
        toolbar_layout.setBackgroudBg(Color.WHITE);
        toolbar_layout.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_ye = (TextView) findViewById(R.id.tv_ye);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        // This handler reads tv_pt and tv_zfb, which are assigned further down in initView. That
        // works because clicks arrive only after initView has returned.
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wx.setBackgroundResource(R.mipmap.icon_gx);
                tv_pt.setBackgroundResource(R.mipmap.icon_wgx);
                tv_zfb.setBackgroundResource(R.mipmap.icon_wgx);
                curIndex = 1;
            }
        });
        tv_pt = (TextView) findViewById(R.id.tv_pt);
        tv_pt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wx.setBackgroundResource(R.mipmap.icon_wgx);
                tv_pt.setBackgroundResource(R.mipmap.icon_gx);
                tv_zfb.setBackgroundResource(R.mipmap.icon_wgx);
                curIndex = 0;
            }
        });
        tv_zfb = (TextView) findViewById(R.id.tv_zfb);
        tv_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wx.setBackgroundResource(R.mipmap.icon_wgx);
                tv_pt.setBackgroundResource(R.mipmap.icon_wgx);
                tv_zfb.setBackgroundResource(R.mipmap.icon_gx);
                curIndex = 2;
            }
        });
        // Logs the chosen index under the tag "zhifufangshi"; nothing else is done with it here.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里可以获取支付方式-做判断
                Log.e("zhifufangshi", curIndex + "");
            }
        });
        // The row listeners repeat the TextView handlers, so a tap anywhere on an option row
        // selects it. Keep both copies in step when changing a selection rule.
        findViewById(R.id.layout_pt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wx.setBackgroundResource(R.mipmap.icon_wgx);
                tv_pt.setBackgroundResource(R.mipmap.icon_gx);
                tv_zfb.setBackgroundResource(R.mipmap.icon_wgx);
                curIndex = 0;
            }
        });
        findViewById(R.id.layout_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wx.setBackgroundResource(R.mipmap.icon_gx);
                tv_pt.setBackgroundResource(R.mipmap.icon_wgx);
                tv_zfb.setBackgroundResource(R.mipmap.icon_wgx);
                curIndex = 1;
            }
        });
        findViewById(R.id.layout_zfb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wx.setBackgroundResource(R.mipmap.icon_wgx);
                tv_pt.setBackgroundResource(R.mipmap.icon_wgx);
                tv_zfb.setBackgroundResource(R.mipmap.icon_gx);
                curIndex = 2;
            }
        });
    }

    /**
     * Returns the same layout that onCreate sets with setContentView.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_zffs;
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
