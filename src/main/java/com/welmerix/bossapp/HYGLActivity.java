/*
 * Shows member statistics for today, this month and a custom range inside an HYGLFragment. Each
 * tab needs two requests, the card summary (up) and the member-type breakdown (down), cached
 * separately by tab index. Switching tabs only redraws from the caches. A FendianEvent from
 * EventBus switches the branch: the caches are cleared and the data is requested again. Each
 * response is dropped if the branch has changed since its request was sent.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CompanyListEntity;
import com.welmerix.databean.HYGLSResultEntity;
import com.welmerix.databean.HYGLXResultEntity;
import com.welmerix.databean.PostWorkedClass;
import com.welmerix.fragment.HYGLFragment;
import com.welmerix.inteface.FendianEvent;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DateShowView;
import com.welmerix.myui.SelectDataView;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员管理：今日/本月/自定义的办卡、扣卡统计和会员类型占比，数据显示在HYGLFragment里
 */
public class HYGLActivity extends BaseActivity implements View.OnClickListener {

    private DateShowView datashow;
    /**
     * Created and attached in onCreate before any request, so response handlers and setFendian
     * always have a fragment to call.
     */
    private HYGLFragment fragment;
    private int today = 0;   //今日
    private int mouth = 1;  //本月
    private int other = 2;    //自定义
    /**
     * The selected tab. Responses for any other tab are cached but not drawn.
     */
    private int current = 0;
    private ArrayList<String> listdata = new ArrayList<>();
    //每个tab的上下两部分数据，切换tab时直接显示
    private HashMap<Integer, HYGLSResultEntity> hashmap = new HashMap<>();
    /**
     * Cache of the down data for each tab, kept apart from hashmap because the two requests
     * succeed or fail on their own.
     */
    private HashMap<Integer, HYGLXResultEntity> hashmapdown = new HashMap<>();
    /**
     * The branch whose data is requested. The response handlers compare it with the value captured
     * when the request was sent.
     */
    private String unitid = "";
    private CustomProgressTools dialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hygl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        // Paired with unregister in onDestroy, so branch events arrive only while this page
        // exists.
        EventBus.getDefault().register(this);
        listdata.add("今日");
        listdata.add("本月");
        listdata.add("自定义");
        fragment = new HYGLFragment();
        // commitNow attaches the fragment at once, so it is ready before loadData's responses come
        // back.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        InitView();
        unitid = UserDataStore.getUserData(this).CompanyInformationID;
        // One dialog covers four requests, and the first response or error dismisses it while the
        // others may still be loading.
        dialog = CustomProgressTools.showDialog(this, "正在加载...");
        loadData();
    }

    //今日和本月一起请求
    private void loadData() {
        // Sends up and down requests for today and for the month to today. The custom tab is not
        // included here.
        String todayDate = datashow.getTodayDate();
        GetUpData(todayDate, todayDate, today);
        GetDownData(todayDate, todayDate, today);
        GetUpData(datashow.getMouthData(), todayDate, mouth);
        GetDownData(datashow.getMouthData(), todayDate, mouth);
    }

    private void InitView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        SelectDataView selectdata = (SelectDataView) findViewById(R.id.selectdata);
        datashow = (DateShowView) findViewById(R.id.datashow);
        img_back.setOnClickListener(this);
        txt_title.setText("会员管理");
        selectdata.setData(listdata);
        datashow.setTodayDate();
        datashow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datashow.judgeDate()) {
                    dialog = CustomProgressTools.showDialog(HYGLActivity.this, "正在加载...");
                    String[] autoStringDate = datashow.getAutoStringDate();
                    GetUpData(autoStringDate[0], autoStringDate[1], other);
                    GetDownData(autoStringDate[0], autoStringDate[1], other);
                }
            }
        });
        selectdata.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                current = tab.getPosition();
                // 只显示缓存的数据，不重新请求
                if (hashmap.containsKey(current)) {
                    fragment.initUpData(hashmap.get(current), current);
                }
                if (hashmapdown.containsKey(current)) {
                    fragment.initDownData(hashmapdown.get(current));
                }
                // Updates the date view to the range that belongs to the new tab.
                switch (current) {
                    case 0:
                        datashow.setTodayDate();
                        break;
                    case 1:
                        datashow.setMouthDate();
                        break;
                    case 2:
                        datashow.setSelfDate();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //办卡、扣卡统计
    private void GetUpData(String startdate, String enddate, final int turn) {
        // The branch is captured at request time so the response can tell whether onUserEvent has
        // switched branches since.
        final String requnit = unitid;
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.HYGLSURL,
                new PostWorkedClass(unitid, startdate, enddate), new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String s) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        HYGLSResultEntity fromjson = MyGsonTools.fromjson(s, HYGLSResultEntity.class);
                        // Unparsable responses and responses for a branch that has been replaced
                        // are ignored, so the caches only ever hold the current branch's data.
                        if (fromjson == null || !TextUtils.equals(requnit, unitid)) {
                            return;
                        }
                        // Only a Code of "1" with both levels of Data present is cached. Code "2"
                        // shows the server's Info, and any other case is ignored.
                        if ("1".equals(fromjson.Code) && fromjson.Data != null && fromjson.Data.Data != null) {
                            hashmap.put(turn, fromjson);
                            if (turn == current) {
                                // The tab index is passed so the fragment knows which range the
                                // figures cover.
                                fragment.initUpData(fromjson, turn);
                            }
                        } else if ("2".equals(fromjson.Code)) {
                            DialogTools.ShowCustomDialog(HYGLActivity.this, fromjson.Info);
                        }
                    }
                });
    }

    //会员类型统计
    private void GetDownData(String startdate, String enddate, final int turn) {
        final String requnit = unitid;
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.HYGLXURL,
                new PostWorkedClass(unitid, startdate, enddate), new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String s) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        HYGLXResultEntity fromjson = MyGsonTools.fromjson(s, HYGLXResultEntity.class);
                        if (fromjson == null || !TextUtils.equals(requnit, unitid)) {
                            return;
                        }
                        if ("1".equals(fromjson.Code) && fromjson.Data != null && fromjson.Data.Data != null) {
                            hashmapdown.put(turn, fromjson);
                            if (turn == current) {
                                fragment.initDownData(fromjson);
                            }
                        } else if ("2".equals(fromjson.Code)) {
                            DialogTools.ShowCustomDialog(HYGLActivity.this, fromjson.Info);
                        }
                    }
                });
    }

    /**
     * 选了分店：清掉缓存，按新的分店重新请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(FendianEvent event) {
        CompanyListEntity entity = event.entity;
        // Cleared first so that switching tabs before the new responses arrive does not show the
        // old branch's figures.
        hashmap.clear();
        hashmapdown.clear();
        // Appending "" turns the id into the String that the requests send.
        unitid = entity.CompanyInformationID + "";
        fragment.setFendian(entity.FullName);
        // Also fills the today and month caches for the new branch.
        loadData();
        // The custom range is fetched again only when it is the current tab and its dates pass the
        // check. Otherwise its cache stays empty until the button is pressed.
        if (current == other && datashow.judgeDate()) {
            String[] autoStringDate = datashow.getAutoStringDate();
            GetUpData(autoStringDate[0], autoStringDate[1], other);
            GetDownData(autoStringDate[0], autoStringDate[1], other);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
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
        // The dialog is closed on pause so it does not stay up over a page that is no longer in
        // front.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so no more branch events reach this page.
        EventBus.getDefault().unregister(this);
    }
}
