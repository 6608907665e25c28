/*
 * A menu screen for car-insurance services: it sets a fixed title and a back button that closes
 * the screen. It also shows a help icon and wires three click targets: a help page opened in
 * ListGoodsActivity through its "url" extra, CXBJActivity, and BJDActivity.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;

public class CXFWActivity extends BaseActivity{
    private Context mContext;
    private RecyclerView mRecycleView;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cxfw;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same layout that getLayoutResource returns.
        setContentView(R.layout.activity_cxfw);
        mContext = this;
        InitView();
    }

    private void InitView(){
        ((TextView) findViewById(R.id.txt_title)).setText("车险服务");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CXFWActivity.this.finish();
            }
        });
        ImageView imageView1 = (ImageView) findViewById(R.id.imageView12);
        imageView1.setImageResource(R.mipmap.icon_problem);
        // The help icon is set and made visible from code here.
        imageView1.setVisibility(View.VISIBLE);

        // The "refresh" view opens the insurance help URL in ListGoodsActivity.
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ListGoodsActivity.class);
                intent.putExtra("url", IntefaceUrl.BaoxianHelpURL);
                startActivity(intent);
            }
        });
        findViewById(R.id.relaCX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,CXBJActivity.class));
            }
        });
       findViewById(R.id.relaBX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,BJDActivity.class));
            }
        });
    }
}
