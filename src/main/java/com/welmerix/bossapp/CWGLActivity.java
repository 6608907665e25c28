/*
 * Finance menu that routes three rows to profit, receivables and payables screens. Only the
 * receivables launch adds a "type" extra (YSK). The activity registers itself with
 * MyActivityManager on creation and reports resume and pause to Umeng analytics. It calls no
 * setContentView itself, so the findViewById calls in initView depend on the layout already being
 * in place after super.onCreate.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.base.BaseActivity;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;

public class CWGLActivity extends BaseActivity {
    /**
     * Tags for the receivables and payables screens; only YSK is actually sent, as the "type"
     * extra.
     */
    public static final String YSK = "YSK";
    public static final String YFK = "YFK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
    }

    private void initView() {
        final ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("财务管理");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The income row opens the profit screen without extras.
        findViewById(R.id.layout_srlr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CWGLActivity.this,ProfitActivity.class));
            }
        });
        findViewById(R.id.layout_ysk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(CWGLActivity.this, YSKActivity.class);
                in.putExtra("type", YSK);
                startActivity(in);
            }
        });
        // Payables opens its own activity and, unlike receivables, passes no "type" extra.
        findViewById(R.id.layout_yfk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(CWGLActivity.this, YFKActivity.class);
                startActivity(in);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cwgl;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the onPause call below so analytics sessions open and close
        // together.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
