/*
 * Edits one line item of a work order. The whole SGXQEntity and the item's index arrive in the
 * Intent. Each field is edited on SGXMZTEditActivity, and the new value comes back as an
 * XMModifyEvent on the EventBus. Because work is the same object held in entity's Works list,
 * every change lands in entity, which the confirm button returns with result code 1010. The bus
 * subscription lasts from onCreate to onDestroy, so events still arrive while the edit screen is
 * on top.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerix.base.BaseActivity;
import com.welmerix.databean.SGXQEntity;
import com.welmerix.databean.XMModifyEvent;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.untils.NumUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改施工单中的一个项目：单价、数量、折扣、实收，确定后带回整个施工单（1010）
 */
public class XGXMZTActivity extends BaseActivity implements View.OnClickListener {

    private SGXQEntity entity;
    private int position;
    private SGXQEntity.WorkSClass work;
    private TextView tv_price, tv_count, tv_discount, tv_shishou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        EventBus.getDefault().register(this);
        // The index defaults to 0 when the extra is missing. It must be a valid index into Works,
        // or get() throws.
        position = getIntent().getIntExtra("position", 0);
        entity = (SGXQEntity) getIntent().getSerializableExtra(SGXQEntity.class.getName());
        work = entity.Data.ItemModel.Works.get(position);
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("修改项目");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.xgxmzt_tv_name)).setText(work.ProdName);
        tv_price = (TextView) findViewById(R.id.xgxmzt_tv_price);
        tv_count = (TextView) findViewById(R.id.xgxmzt_tv_count);
        tv_discount = (TextView) findViewById(R.id.xgxmzt_tv_discount);
        tv_shishou = (TextView) findViewById(R.id.xgxmzt_tv_shishou);
        tv_price.setOnClickListener(this);
        tv_count.setOnClickListener(this);
        tv_discount.setOnClickListener(this);
        tv_shishou.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        showData();
    }

    private void showData() {
        tv_price.setText(work.CostPrice);
        tv_count.setText(work.ItemCount);
        tv_discount.setText(work.ItemDiscount);
        tv_shishou.setText(work.DisAmount);
    }

    @Override
    public void onClick(View v) {
        // Only the five views wired in onCreate use this listener, so type is always set before
        // the edit screen is launched.
        String type = null;
        switch (v.getId()) {
            case R.id.xgxmzt_tv_price:
                type = "单价";
                break;
            case R.id.xgxmzt_tv_count:
                type = "数量";
                break;
            case R.id.xgxmzt_tv_discount:
                type = "折扣";
                break;
            case R.id.xgxmzt_tv_shishou:
                type = "实收";
                break;
            // Returns early so that confirming never falls through to launching the edit screen.
            case R.id.btn_confirm:
                Intent intent = new Intent();
                intent.putExtra(SGXQEntity.class.getName(), entity);
                setResult(1010, intent);
                finish();
                return;
        }
        Intent intent = new Intent(this, SGXMZTEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        // The edit screen receives the whole entity plus the position, not just the single item.
        intent.putExtra("entity", entity);
        startActivity(intent);
    }

    //修改后的值：单价、数量、折扣改变时重新计算实收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModify(XMModifyEvent event) {
        // An edited 实收 is stored as given and not recomputed, so it can differ from price × count
        // × discount.
        if (event.type.equals("实收")) {
            work.DisAmount = event.text;
        } else {
            if (event.type.equals("单价")) {
                work.CostPrice = event.text;
            } else if (event.type.equals("数量")) {
                work.ItemCount = event.text;
            } else if (event.type.equals("折扣")) {
                work.ItemDiscount = event.text;
            }
            // Any other field change recomputes 实收 through NumUtils from price, count and discount
            // as a percentage. For example, price 50, count 2 and discount 80 give 100 × 0.8 = 80.
            double zongjia = NumUtils.multiply(work.CostPrice, work.ItemCount);
            work.DisAmount = String.valueOf(NumUtils.multiply(zongjia, NumUtils.divide(work.ItemDiscount, 100)));
        }
        // Redisplays all four fields, since one edit can change two of them.
        showData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Without it, this finished activity would stay
        // subscribed to events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_xgxmzt;
    }
}
