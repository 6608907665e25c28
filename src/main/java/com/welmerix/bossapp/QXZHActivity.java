/*
 * Collects a payout method and an account. Tapping the method field opens an action sheet, and the
 * chosen option fills that field through whenClick. The confirm button posts both values as a
 * PostGRTXClass on the EventBus default bus, then closes, so the result reaches only subscribers
 * of that event. Nothing is validated, so blank fields are posted as they are.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welmerix.base.BaseActivity;
import com.welmerix.databean.PostGRTXClass;
import com.welmerix.myui.ActionSheet;
import com.welmerix.myui.ActionSheetSendMsg;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;

import org.greenrobot.eventbus.EventBus;

public class QXZHActivity extends BaseActivity implements ActionSheetSendMsg.OnActionSheetSelected {
    private EditText et_skfs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qxzh);
        initView();
        MyActivityManager.getInstance().pushOneActivity(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_qxzh;
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("个人提现信息");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The method field is filled by the action sheet rather than typed; its click opens the
        // sheet with this activity as the selection callback.
        et_skfs = (EditText) findViewById(R.id.et_skfs);
        et_skfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheet.showSheet(QXZHActivity.this, QXZHActivity.this);
            }
        });

        final EditText et_account = (EditText) findViewById(R.id.et_account);
        findViewById(R.id.btn_qxzh_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = et_account.getText().toString();
                String type = et_skfs.getText().toString();
                PostGRTXClass postGRTXClass = new PostGRTXClass();
                postGRTXClass.PayType = type;
                postGRTXClass.PayAccount = account;
                EventBus.getDefault().post(postGRTXClass);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Maps the action sheet's button index (0, 1 or 2) to one of three fixed method labels; any
     * other index leaves the field unchanged.
     */
    @Override
    public void whenClick(int whichButton) {
        switch (whichButton) {

            case 0:
                et_skfs.setText("微信");
                break;
            case 1:
                et_skfs.setText("支付宝");
                break;

            case 2:
                et_skfs.setText("银行卡");
                break;

        }
    }
}
