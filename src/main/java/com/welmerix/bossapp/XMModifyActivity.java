/*
 * Edits one number of an order item. The type from the Intent picks which field is edited, and
 * initData shows that field's current value as the hint. The confirm button runs checkValid, then
 * posts the text and type on the EventBus and closes. If the check fails, the hint field holds the
 * reason for the toast and the screen stays open.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.XMMXEntity;
import com.welmerix.databean.XMMXResultEntity;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.untils.NumUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改开单项目的单价/数量/折扣/实收，结果以XMXGActivity.XMModifyEvent发回
 */
public class XMModifyActivity extends BaseActivity {

    /**
     * Also used as the toolbar title and sent back as the event's type. It must be one of 单价, 数量,
     * 折扣 or 实收 for the matching hint and checks to apply.
     */
    public String type;
    private EditText mEditText;
    private XMMXResultEntity entity;
    private String hint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        type = getIntent().getStringExtra("type");
        entity = (XMMXResultEntity) getIntent().getSerializableExtra("entity");
        initView();
        initData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_xmmodify;
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(type);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditText = (EditText) findViewById(R.id.editText);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValid()) {
                    XMXGActivity.XMModifyEvent event = new XMXGActivity.XMModifyEvent();
                    // Sends the raw text, not a parsed number.
                    event.text = mEditText.getText().toString();
                    event.type = type;
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    Toast.makeText(XMModifyActivity.this, hint, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //显示当前值
    private void initData() {
        XMMXEntity item = entity.Data.ItemModel;
        String hint = "";
        if (type.equals("单价")) {
            hint = "(当前单价为" + item.CostPrice + ")";
        } else if (type.equals("数量")) {
            hint = "(当前数量为" + item.ItemCount + ")";
        } else if (type.equals("折扣")) {
            hint = "(当前折扣为" + item.ItemDiscount + ",范围0-100)";
        } else if (type.equals("实收")) {
            hint = "(当前实收为" + item.shishou + ")";
        }
        mEditText.setHint(hint);
    }

    /**
     * Checks run in order. Empty text fails first. 数量 only needs NumUtils.isInteger and skips the
     * numeric check. Every other type must parse as a non-negative number, and 折扣 must then lie in
     * (0, 100]. For example, 折扣 "0" fails, "100" passes, and 单价 "-5" fails at isNumber.
     */
    private boolean checkValid() {
        boolean ret = false;
        String text = mEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            hint = "请输入相应修改数字";
        } else if (type.equals("数量")) {
            if (NumUtils.isInteger(text)) {
                ret = true;
            } else {
                hint = "请输入整数数量";
            }
        } else if (!isNumber(text)) {
            hint = "请输入正确的数字";
        } else if (type.equals("折扣")) {
            if (Double.valueOf(text) <= 100 && Double.valueOf(text) > 0) {
                ret = true;
            } else {
                hint = "请输入正确折扣";
            }
        } else {
            ret = true;
        }
        return ret;
    }

    //不能为负数，XMXGActivity直接转成数字
    private boolean isNumber(String text) {
        try {
            // Accepts any form that Double.parseDouble takes, such as "1e2"; negative values
            // return false.
            return Double.parseDouble(text) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page-session tracking; the onResume and onPause calls must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
