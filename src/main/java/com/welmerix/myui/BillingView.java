/*
 * A titled panel with a four-column grid of DSGEntity cells and an optional right button.
 * startHttpRequest posts to the given URL, parses the reply into a DSGResultEntity and tags it by
 * URL. initData then passes the list and tag to BillingAdapter. Clicks on the button and on the
 * cells both reach onClick, which opens an activity chosen by what was clicked.
 */
package com.welmerix.myui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.welmerix.adapter.BillingAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.bossapp.R;
import com.welmerix.bossapp.SGDXQActivity;
import com.welmerix.bossapp.SGKDActivity;
import com.welmerix.bossapp.WCSGDActivity;
import com.welmerix.databean.DSGEntity;
import com.welmerix.databean.DSGResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ScreenUtil;
import com.welmerix.tools.ZGHttpUtils;

import java.util.List;

public class BillingView extends BaseFrameLayout implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private BillingAdapter mAdapter;
    private TextView mTextView;
    private Button mButton;
    /**
     * Holds the last parsed reply; initData reads it, and it stays null until a request succeeds.
     */
    private DSGResultEntity entity;

    public BillingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.view_billing, this);
        mButton = (Button)v.findViewById(R.id.button);
        mButton.setOnClickListener(this);
        mRecyclerView = (RecyclerView)v.findViewById(R.id.recycleView);
        mAdapter = new BillingAdapter(context);
        // The view itself is the cell click listener, so onClick handles both the button and the
        // grid cells.
        mAdapter.setItemListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mRecyclerView.setAdapter(mAdapter);

        mTextView = (TextView) v.findViewById(R.id.tv_title);
        // Starts with an empty title and the home icon until a caller sets its own.
        setTitle("", R.mipmap.icon_home_select);
    }
    public void showRightBarButton(boolean needShow) {
        // INVISIBLE keeps the button's space, so the title does not shift when it is hidden.
        mButton.setVisibility(needShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitle(String text,int drawableId) {
        Drawable left = getResources().getDrawable(drawableId);
        // Scales the icon to a 20dp square; setCompoundDrawables draws only a drawable whose
        // bounds are set.
        int width = ScreenUtil.dip2px(context, 20);
        left.setBounds(0, 0, width, width);
        mTextView.setCompoundDrawables(left, null, null, null);
        mTextView.setText(text);
    }

    public void initData() {
        // If the reply, its Data or its List is null, the adapter keeps its previous rows.
        if (entity!=null&&entity.Data!=null&&entity.Data.List!=null){
            List<DSGEntity> list = entity.Data.List;
            mAdapter.type = entity.type;
            mAdapter.setDatas(list);
        }

    }

    public void startHttpRequest(final String url, Object object) {
        ZGHttpUtils.getDataByHttpPost(context, url, object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "网络错误,请检查网络", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String s) {
                LogTools.e("请求的数据参数类", "" + s);
                entity = MyGsonTools.fromjson(s, DSGResultEntity.class);
                // A non-null message is shown as a toast and the list is not refreshed, though the
                // entity field already holds the new reply.
                String errorMessage = ZGHttpUtils.getErrorMessage(entity);
                if (errorMessage != null) {
                    Toast.makeText(context, errorMessage,
                            Toast.LENGTH_LONG).show();
                } else {
                    // The match is exact and case-sensitive: only preurl plus
                    // "/api/AppBill/QueryNotWorkList" gives "weishigong"; every other URL gives
                    // "shigong".
                    if (url.equals(IntefaceUrl.preurl + "/api/AppBill/QueryNotWorkList")) {
                        entity.type = "weishigong";
                    } else {
                        entity.type = "shigong";
                    }
                    initData();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any view other than the button is handled as a cell, whose tag must be a DSGEntity.
        if (view.getId() == R.id.button) {
            Intent intent = new Intent(context,WCSGDActivity.class);
            context.startActivity(intent);
        } else {
            DSGEntity entity = (DSGEntity) view.getTag();
            // A cell whose IsYuYue is "预约" opens SGKDActivity with carid and CarInfoID; any other
            // value opens SGDXQActivity, which also gets TWorksMID.
            if(entity.IsYuYue.equals("预约")){
                Intent intent = new Intent(context, SGKDActivity.class);
                intent.putExtra("carid", entity.CarID);
                intent.putExtra("CarInfoID", entity.CarInfoID);
                context.startActivity(intent);
            }else{
                Intent intent = new Intent(context,SGDXQActivity.class);
                intent.putExtra("carid", entity.CarID);
                intent.putExtra("CarInfoID", entity.CarInfoID);
                intent.putExtra("TWorksMID", entity.TWorksMID);
                context.startActivity(intent);
            }

        }
    }
}
