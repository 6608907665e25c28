/*
 * Lets the user pick one coupon from a list passed in by the calling screen and returns it as the
 * activity result. initView builds the list and its click handling, then getData reads the coupons
 * from the starting intent under YouhuiValue's class name and hands them to the adapter. Tapping
 * an item sends that coupon back under "youhuiValue" with result code 1000 and closes the screen.
 * Pressing back closes it without setting a result.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.YouhuiAdapter;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.YouhuiEntity.YouhuiValue;
import com.welmerix.tools.MyActivityManager;

import java.util.List;

public class YHJActivity extends BaseActivity implements View.OnClickListener{

    private ImageView img_back;
    private TextView txt_title;
    private RecyclerView recycleView;
    private YouhuiAdapter adapter;
    /**
     * The same list is handed to the adapter, and item clicks index into it by position, so its
     * order must match what the adapter displays.
     */
    private List<YouhuiValue> listvalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhj);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
        // getData must run after initView, because the adapter it fills is created there.
        getData();
    }

    private void initView() {
        img_back=(ImageView)findViewById(R.id.img_back);
        txt_title=(TextView)findViewById(R.id.txt_title);
        recycleView=(RecyclerView)findViewById(R.id.recycleView);
        txt_title.setText("选择优惠券");
        recycleView.setLayoutManager(new LinearLayoutManager(YHJActivity.this));
        recycleView.setAdapter(adapter=new YouhuiAdapter(YHJActivity.this));

        img_back.setOnClickListener(this);
        adapter.setOnItemClickLitener(new YouhuiAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the adapter, so it indexes the list that getData handed
                // to it.
                YouhuiValue value= listvalue.get(position);
                Intent intent= new Intent();
                intent.putExtra("youhuiValue",value);
                // The caller receives result code 1000 and reads the chosen coupon from the
                // "youhuiValue" extra.
                setResult(1000,intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_yhj;
    }


    public void getData(){
        Intent intent= getIntent();
        // The caller must put a Serializable List of YouhuiValue under this key; the cast to a
        // list is unchecked.
        listvalue=(List<YouhuiValue>)intent.getSerializableExtra(YouhuiValue.class.getName());
        adapter.setData(listvalue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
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
