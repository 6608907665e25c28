/*
 * Shows completed work orders for a company over today, the range labelled 本月, or a user-chosen
 * range, one per tab. Each range is fetched from the completed-works endpoint, and the parsed
 * result is cached under its tab index (0, 1, 2). Today and custom results are drawn as soon as
 * they arrive; the month result waits until its tab is selected. A CompanyListEntity received on
 * the default EventBus switches the company id and refetches today and month. Tapping a row opens
 * the order detail screen.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CompanyListEntity;
import com.welmerix.databean.GDEntity;
import com.welmerix.databean.GDResultEntity;
import com.welmerix.databean.PostWorkedClass;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DateShowView;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.JXBBDetailView;
import com.welmerix.myui.MemberDetailItemView;
import com.welmerix.myui.SelectDataView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WCSGDActivity  extends BaseActivity {
    /**
     * Loading dialog, shown only when the company changes and dismissed on every response or
     * error.
     */
    private DialogProxy dialogProxy = new DialogProxy();
    /**
     * Company id sent with every request; it starts as the logged-in company and is replaced by
     * branch events.
     */
    private String id;
    SelectDataView tabselect;
    private DateShowView view_dateshow;
    private JXBBDetailView jxbbDetailView ;
    /**
     * These three values serve both as cache keys and as tab positions, in the order initView adds
     * the titles.
     */
    private int today = 0;
    private int mouth = 1;
    private int self = 2;
    /**
     * Last parsed result per tab index; a later response for the same index overwrites the earlier
     * one.
     */
    private Map<Integer, GDResultEntity> caches = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the bus stops delivering to this
        // activity and does not keep it referenced once it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wcsgd);
        //把新加的activity方入到stack中去
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
        // id must be set before the requests below copy it into their bodies.
        id = UserDataStore.getUserData(this).CompanyInformationID;
        // 初始化的时候只请求今日和本月，其余的选择日期时请求
        String[] strings = view_dateshow.getTodayStringDate();
        String[] mouthdate = view_dateshow.getSevenStringDate();
        // 请求今日
        PostWorkedClass postWorkedClasstoday = new PostWorkedClass(id, strings[0], strings[1]);
        startHttpReqeust(postWorkedClasstoday,today);
        // 请求本月
        PostWorkedClass postWorkedClassmouth = new PostWorkedClass(id, mouthdate[0], mouthdate[1]);
        // Both requests run at once and may return in either order; each result goes under its own
        // key, so the order does not matter.
        startHttpReqeust(postWorkedClassmouth,mouth);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent1(CompanyListEntity companyListEntity) {
        if(companyListEntity!=null){
            // The numeric company id from the event is converted to a string for the request
            // bodies.
            id = String.valueOf(companyListEntity.CompanyInformationID);
            String[] strings = view_dateshow.getTodayStringDate();
            // Moves the selector back to the first tab, so the today result requested below
            // matches the tab shown.
            tabselect.setIndex(0);
            // 无论当前tab在哪，请求的时候必须是今日
            dialogProxy.showLoadingDailog(WCSGDActivity.this);
            PostWorkedClass postWorkedClass = new PostWorkedClass(id, strings[0], strings[1]);
            startHttpReqeust(postWorkedClass,today);
            // 请求本月
            String[] mouthdate = view_dateshow.getSevenStringDate();
            PostWorkedClass postWorkedClassmouth = new PostWorkedClass(id, mouthdate[0], mouthdate[1]);
            startHttpReqeust(postWorkedClassmouth,mouth);


        }
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.activity_wcsgd;
    }

    /**
     * Posts the body to the completed-works endpoint and stores the parsed result under turn. Only
     * today and custom results redraw the table on arrival, so a month response that arrives later
     * does not replace what the today tab shows.
     */
    private void startHttpReqeust(Object o, final int turn) {

        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryWorksOk", o, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String repsonsejson) {
                dialogProxy.dismissDialog();
                GDResultEntity gdResultEntity = MyGsonTools.fromjson(repsonsejson, GDResultEntity.class);
                caches.put(turn,gdResultEntity);
                if (turn == today || turn == self) {
                    initData(turn);
                }
            }
        });

    }


    private void initData(GDResultEntity gdResultEntity) {
        if (gdResultEntity == null ||gdResultEntity.Data == null ||gdResultEntity.Data.List == null) return;
        List<List<String>> contents = new ArrayList<>();
        final List<GDEntity> entities = gdResultEntity.Data.List;
        for (int i = 0; i < entities.size(); i++) {
            final GDEntity entity = entities.get(i);
            List<String> list = new ArrayList<>();
            list.add(String.valueOf(i + 1));
            list.add(entity.CarID);
            list.add(entity.ServiceType);
            list.add(entity.CardName);
            contents.add(list);
        }
        jxbbDetailView.setContents(contents, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int positon = (int) v.getTag();
                Log.e("positon", positon + "");
                GDEntity gdEntity = entities.get(positon);
               String CarInfoID = gdEntity.CarInfoID;
               String WorksMID = gdEntity.WorksMID;
                Intent intent = new Intent(WCSGDActivity.this,SGDXQActivity.class);
                intent.putExtra("CarInfoID",CarInfoID);
                intent.putExtra("TWorksMID",WorksMID);
                intent.putExtra("hasover","已完成");
                startActivity(intent);
            }
        });
    }
    /**
     * Redraws the table from the cache for one tab. If there is no entry yet, the table is
     * cleared; if the result lacks Data or List, the current contents stay.
     */
    private void initData(int turn) {
        if (!caches.containsKey(turn)) {
            jxbbDetailView.removeData();
        } else {
            GDResultEntity gdResultEntity = caches.get(turn);
            if (gdResultEntity == null ||gdResultEntity.Data == null ||gdResultEntity.Data.List == null) return;
            List<List<String>> contents = new ArrayList<>();
            final List<GDEntity> entities = gdResultEntity.Data.List;
            // Each row holds a one-based index, the plate, the item name and the card name,
            // matching the four column titles set in initView.
            for (int i = 0; i < entities.size(); i++) {
                final GDEntity entity = entities.get(i);
                List<String> list = new ArrayList<>();
                list.add(String.valueOf(i + 1));
                list.add(entity.CarID);
                list.add(entity.ItemName);
                list.add(entity.CardName);
                contents.add(list);
            }
            jxbbDetailView.setContents(contents, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The clicked view's tag must hold the row's zero-based index as an Integer;
                    // it indexes the entities list captured when this table was drawn.
                    int positon = (int) v.getTag();
                    Log.e("positon", positon + "");
                    GDEntity gdEntity = entities.get(positon);
                    String CarInfoID = gdEntity.CarInfoID;
                    String WorksMID = gdEntity.WorksMID;
                    // Opens the detail screen with the car id, the work order id under the key
                    // TWorksMID, and the completed status marker.
                    Intent intent = new Intent(WCSGDActivity.this,SGDXQActivity.class);
                    intent.putExtra("CarInfoID",CarInfoID);
                    intent.putExtra("TWorksMID",WorksMID);
                    intent.putExtra("hasover","已完成");
                    startActivity(intent);
                }
            });
        }


    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WCSGDActivity.this.finish();

            }
        });
        toolBar.setTitle("已完成工单");
        tabselect = (SelectDataView) findViewById(R.id.tabselect);
        view_dateshow = (DateShowView) findViewById(R.id.view_dateshow);
        view_dateshow.setTodayDate();
        view_dateshow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeDate decides whether the chosen range may be requested; only then is the
                // custom range sent, cached under self and drawn when it arrives.
                boolean canclick = view_dateshow.judgeDate();
                if (canclick) {
                    // A custom range uses the current company id, including one chosen through
                    // the branch event.
                    String[] strings = view_dateshow.getAutoStringDate();
                    PostWorkedClass postWorkedClass = new PostWorkedClass(id, strings[0], strings[1]);
                    startHttpReqeust(postWorkedClass, self);
                }
            }
        });
        ArrayList<String> titles = new ArrayList<>();
        titles.add("今日");
        titles.add("本月");
        titles.add("自定义");
        tabselect.setData(titles);
        tabselect.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                // 有缓存，且不是自定义填充内容
                if (position == today || position == mouth) {
                    initData(position);
                }
                // Also switches the date display to match the tab. The custom tab (2) is not
                // redrawn here; its table changes only when its own request returns.
                switch (position) {
                    case 0:
                        view_dateshow.setTodayDate();

                        break;
                    case 1:
                        view_dateshow.setMouthDate();
                        break;
                    case 2:
                        view_dateshow.setSelfDate();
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


        MemberDetailItemView item = (MemberDetailItemView) findViewById(R.id.item);
        // The branch row appears only when TotalCompanycount is above zero; tapping it opens
        // MDXZActivity.
        if (UserDataStore.getUserData(this).TotalCompanycount > 0) {
            item.setLeftText("分店");
            item.setRightText(UserDataStore.getUserData(this).FullName);
            item.setRightPic(R.mipmap.icon_back);
            item.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WCSGDActivity.this, MDXZActivity.class);
                    WCSGDActivity.this.startActivity(intent);
                }
            });
        }else{
            item.setVisibility(View.GONE);
        }
        jxbbDetailView = (JXBBDetailView) findViewById(R.id.detail_view);
        List<String> data = new ArrayList<>();
        data.add("序号");
        data.add("车牌");
        data.add("施工项目");
        data.add("会员卡类型");
        // Four column titles; every row built in initData has four cells in this order.
        jxbbDetailView.setTitles(data);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
