/*
 * Shows today's reminder summary: each time the screen resumes, it posts the company ID and
 * today's date to the NoticeCount endpoint, then fills three header totals and six HomeView2 tiles
 * from the reply. InitView runs once from onCreate. It binds the views, labels each tile and wires
 * it to open JRTXShowActivity with a type code from 1 to 6, while the left header area passes 7.
 * The network flag is written only by netListener, which is registered through onNetworkListener
 * in onStart. GetData skips the request while that flag is false.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.JRTXEntity;
import com.welmerix.inteface.NetworkListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.HomeView2;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.GetTimeTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.List;

/**
 * 今日提醒页面
 */
public class JRTXActivity extends BaseActivity implements NetworkListener,View.OnClickListener{

    private ImageView img_back;
    private TextView txt_title;
    private RelativeLayout rela_left,rela_right;
    /**
     * Starts true, so GetData sends its request unless netListener has already reported false.
     */
    private boolean hasnetwork=true;//是否有网络
    /**
     * Six summary tiles; InitView gives them, in this order, the type codes 1 to 6 that are passed
     * to the detail screen.
     */
    private HomeView2 view_baoxian,view_nianjian,view_yixiang,view_cardover,view_cardmoney,view_shigong;
    /**
     * Header totals for handled, unhandled and all reminders, filled from the Data part of the
     * response.
     */
    private TextView txt_notmanager,txt_hasmanager,txt_totalpeople;
    @Override
    protected void onStart() {
        super.onStart();
        onNetworkListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the shared MyActivityManager instance before the views are bound.
        MyActivityManager.getInstance().pushOneActivity(this);
        // Must run before onResume triggers GetData, because the response handler writes into the
        // view fields bound here.
        InitView();
    }
    /**
     * Called from onResume, so the counts refresh every time the screen comes back to the
     * foreground. With no network it does nothing, and the last shown values stay on screen.
     */
    private void GetData(){
        if(hasnetwork) {
            final String unitid = UserDataStore.getUserData(this).CompanyInformationID;
            // The same date is sent as both StartTime and EndTime, so the queried range is the
            // current day only.
            String time = GetTimeTools.getTodayDate();
            ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/api/Report/NoticeCount", new PostData(unitid, time,time), new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }

                @Override
                public void onResponse(String s) {
                    JRTXEntity entity=MyGsonTools.fromjson(s, JRTXEntity.class);
                    // Code "1" means success; any other code shows the server's Info text in a
                    // custom dialog instead of updating the views.
                    if(entity.Code.equals("1")){
                        JRTXEntity.JRTXData data=entity.Data.Data;
                        txt_hasmanager.setText(data.TotalCountWithDeal);
                        txt_notmanager.setText(data.TotalCountWithNodeal);
                        txt_totalpeople.setText(data.TotalCount);
                        List<JRTXEntity.JRTXList> list=entity.Data.List;
                        // Only the first list entry feeds the six tiles. An empty list leaves
                        // their previous counts in place, while the three totals above are still
                        // updated.
                        if(list.size()>0){
                            JRTXEntity.JRTXList entity2=list.get(0);
                            view_baoxian.setCount(entity2.SafeTime);
                            view_nianjian.setCount(entity2.YearCheckTime);
                            view_yixiang.setCount(entity2.YiXiang);
                            view_cardover.setCount(entity2.CardTime);
                            view_cardmoney.setCount(entity2.CardMoney);
                            view_shigong.setCount(entity2.FirstCome);
                        }
                    }else{
                        DialogTools.ShowCustomDialog(JRTXActivity.this, entity.Info);
                    }
                }
            });
        }
    }
    /**
     * Looks up every view once, sets the fixed titles and icons, and attaches the click handlers
     * that lead to the detail list.
     */
    private void InitView(){
        rela_left=(RelativeLayout)findViewById(R.id.rela_left);
        rela_right=(RelativeLayout)findViewById(R.id.rela_right);
        txt_title=(TextView)findViewById(R.id.txt_title);
        img_back=(ImageView)findViewById(R.id.img_back);
        view_baoxian=(HomeView2)findViewById(R.id.view_baoxian);
        view_nianjian=(HomeView2)findViewById(R.id.view_nianjian);
        view_yixiang=(HomeView2)findViewById(R.id.view_yixiang);
        view_cardover=(HomeView2)findViewById(R.id.view_cardover);
        view_cardmoney=(HomeView2)findViewById(R.id.view_cardmoney);
        view_shigong=(HomeView2)findViewById(R.id.view_shigong);
        txt_notmanager=(TextView)findViewById(R.id.txt_notmanager);
        txt_hasmanager=(TextView)findViewById(R.id.txt_hasmanager);
        txt_totalpeople=(TextView)findViewById(R.id.txt_totalpeople);
        view_baoxian.setTitle("保险");
        view_baoxian.setImage(R.mipmap.icon_baoxian);
        view_nianjian.setTitle("年检");
        view_nianjian.setImage(R.mipmap.icon_nianjian);
        view_yixiang.setTitle("意向客户");
        view_yixiang.setImage(R.mipmap.icon_yixiang);
        view_cardover.setTitle("卡到期");
        view_cardover.setImage(R.mipmap.icon_alert_daoqi);
        view_cardmoney.setTitle("卡余额");
        view_cardmoney.setImage(R.mipmap.icon_alert_lastmoney);
        view_shigong.setTitle("首次到店");
        view_shigong.setImage(R.mipmap.icon_alert_shigong);
        txt_title.setText("今日提醒");
        img_back.setOnClickListener(this);
        // Each tile opens JRTXShowActivity with its own type extra: 1 insurance, 2 annual
        // inspection, 3 prospective customers, 4 card expiry, 5 card balance, 6 first store visit.
        view_baoxian.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=1;
                Intent it=new Intent(JRTXActivity.this,JRTXShowActivity.class);
                it.putExtra("type",type);
                startActivity(it);
            }
        });
        view_nianjian.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=2;
                Intent it=new Intent(JRTXActivity.this,JRTXShowActivity.class);
                it.putExtra("type",type);
                startActivity(it);
            }
        });
        view_yixiang.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=3;
                Intent it=new Intent(JRTXActivity.this,JRTXShowActivity.class);
                it.putExtra("type",type);
                startActivity(it);
            }
        });
        view_cardover.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=4;
                Intent it=new Intent(JRTXActivity.this,JRTXShowActivity.class);
                it.putExtra("type",type);
                startActivity(it);
            }
        });
        view_cardmoney.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=5;
                Intent it=new Intent(JRTXActivity.this,JRTXShowActivity.class);
                it.putExtra("type",type);
                startActivity(it);
            }
        });
        view_shigong.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=6;
                Intent it=new Intent(JRTXActivity.this,JRTXShowActivity.class);
                it.putExtra("type",type);
                startActivity(it);
            }
        });
        // The left header area sends type 7, which is also the default JRTXShowActivity uses when
        // no type extra arrives.
        rela_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=7;
                Intent it=new Intent(JRTXActivity.this,JRTXShowActivity.class);
                it.putExtra("type",type);
                startActivity(it);
            }
        });
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_jrtx;
    }

    @Override
    public void netListener(boolean hasnetwork) {
        this.hasnetwork=hasnetwork;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and clicking it closes the screen;
        // any other id falls through and does nothing.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking resumes here and is paused in onPause, so the two calls stay
        // paired.
        MobclickAgent.onResume(this);
        // Runs after the analytics call, so every return to the screen, including the first start,
        // reloads the counts.
        GetData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Body of the NoticeCount request, carrying the company ID and the start and end of the date
     * range.
     */
    private class PostData{
        String UnitID;
        String StartTime;
        String EndTime;

        private PostData(String unitID, String startTime, String endTime) {
            UnitID = unitID;
            StartTime = startTime;
            EndTime = endTime;
        }
    }
}
