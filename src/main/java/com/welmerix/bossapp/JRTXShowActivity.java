/*
 * Lists today's reminder records in a RecyclerView backed by GDXXRecordAdapter. onCreate reads the
 * type extra, with a default of 7, and builds the list through InitView. GetData posts the company
 * ID to the QueryNotice endpoint and passes the returned list to the adapter. It runs on every
 * onResume and also whenever the adapter fires the ExitListener callback it was given.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.GDXXRecordAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.UserEntity;
import com.welmerix.databean.XSHelperMoreEntity;
import com.welmerix.inteface.ExitListener;
import com.welmerix.inteface.NetworkListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ActionSheetSendMsg;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.List;

public class JRTXShowActivity extends BaseActivity implements NetworkListener,View.OnClickListener, ActionSheetSendMsg.OnActionSheetSelected{
    private boolean hasnetwork=true;//是否有网络
    private GDXXRecordAdapter adapter;
    private int type;
    /**
     * Handed to the adapter in InitView; every time the adapter reports through it, the list is
     * fetched again, whatever value the exit flag has.
     */
    ExitListener callback=new ExitListener() {
        @Override
        public void exitListener(boolean exit) {
            GetData();
        }
    };
    @Override
    protected void onStart() {
        super.onStart();
        onNetworkListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        // Falls back to 7, the value sent from the left header area of JRTXActivity, when the
        // intent carries no type extra.
        type= getIntent().getIntExtra("type", 7);
        InitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        GetData();
    }

    /**
     * Posts only the company ID. The response replaces the adapter's data, so InitView must have
     * created the adapter before the first call from onResume.
     */
    private void GetData(){
        UserEntity userdata= UserDataStore.getUserData(this);
        postData post=new postData(userdata.CompanyInformationID);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/CuReceRecord/QueryNotice", post, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                LogTools.e("ssd","sdfjsdjfisd");
                XSHelperMoreEntity entity= MyGsonTools.fromjson(s,XSHelperMoreEntity.class);
                // Code "1" replaces the adapter's list, code "2" shows Info as a short toast, and
                // any other code is ignored.
                if(entity.Code.equals("1")){
                    List<XSHelperMoreEntity.XSHelper> list=entity.Data.List;
                    adapter.setdata(list);
                }else if(entity.Code.equals("2")){
                    MyToastTools.showShortToast(JRTXShowActivity.this,entity.Info);
                }
            }
        });
    }

    /**
     * Request body for QueryNotice, holding just the company ID.
     */
    private class postData{
        public String UnitID;
        private postData(String unitID) {
            UnitID = unitID;
        }
    }
    private void InitView(){
        ImageView img_back=(ImageView)findViewById(R.id.img_back);
        TextView txt_title=(TextView)findViewById(R.id.txt_title);
        RecyclerView mrecycleView=(RecyclerView)findViewById(R.id.mrecycleView);
        // A LinearLayoutManager lays the records out one after another in a single scrolling
        // column.
        mrecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new GDXXRecordAdapter(this,callback);
        mrecycleView.setAdapter(adapter);
        txt_title.setText("今日提醒");
        img_back.setOnClickListener(this);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_jrtxshow;
    }

    @Override
    public void netListener(boolean hasnetwork) {
        // Records the latest network state reported by the callback registered in onStart.
        this.hasnetwork=hasnetwork;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered here, and clicking it finishes the activity.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void whenClick(int whichButton) {

    }
    public interface Datalistener{
        void refreshdata();
    }
}
