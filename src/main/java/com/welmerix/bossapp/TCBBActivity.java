/*
 * Shows a commission report split across three TCBBFragment instances, one for each tab (today,
 * the range from setSevenDate, custom). Each fragment carries its own PostWorkedClass with the
 * company id and a date range. Selecting a tab updates the date display and then swaps in the
 * fragment at the same index. The custom range is sent only when the confirm button is pressed: a
 * new PostWorkedClass is pushed into fragment 2, which then starts both of its requests. A branch
 * row that opens MDXZActivity appears only for users whose company count is above zero.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.PostWorkedClass;
import com.welmerix.fragment.TCBBFragment;
import com.welmerix.myui.DateShowView;
import com.welmerix.myui.MemberDetailItemView;
import com.welmerix.myui.SelectDataView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;

import java.util.ArrayList;
import java.util.List;

public class TCBBActivity extends BaseActivity{
    /**
     * Index equals tab position, so changeFragment and the button handler rely on the order of the
     * add calls.
     */
    private List<TCBBFragment> fragments=new ArrayList<>();
    private SelectDataView selectDataView;
    private DateShowView view_dateshow;
    private MemberDetailItemView itemView;
    /**
     * The company id is read in initView before the fragments are built. The custom-range handler
     * also uses it to build its request.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcbb);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        ZGToolBar toolBar=(ZGToolBar)findViewById(R.id.toolbar);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolBar.setTitle("提成报表");
        view_dateshow= (DateShowView) findViewById(R.id.view_dateshow);
        view_dateshow.setTodayDate();
        view_dateshow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When judgeDate accepts the dates, fragment 2 gets a fresh request; its size is
                // reset to 0, it shows its own loading dialog, and both its up and down requests
                // start with the new range.
                boolean b= view_dateshow.judgeDate();
                if(b){
                    String[] dates= view_dateshow.getAutoStringDate();
                    // Index 0 is the start date and index 1 is the end date of the custom range.
                    PostWorkedClass postWorkedClass=new PostWorkedClass(id,dates[0],dates[1]);
                    fragments.get(2).postWorkedClass=postWorkedClass;
                    fragments.get(2).size = 0;
                    fragments.get(2).dialogProxy.showLoadingDailog(TCBBActivity.this);
                    fragments.get(2).startUpReqeust(postWorkedClass);
                    fragments.get(2).startDownReqeust(postWorkedClass);
                }
            }
        });

        selectDataView=(SelectDataView)findViewById(R.id.tabselect);
        ArrayList<String> titles=new ArrayList<>();
        titles.add("今日");
        titles.add("本月");
        titles.add("自定义");
        selectDataView.setData(titles);
        selectDataView.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position=tab.getPosition();
                switch (position){
                    // Today and tab 1 lock the date fields and hide the button. They only change
                    // the displayed dates, because their fragments already hold requests built in
                    // initView.
                    case 0:
                        view_dateshow.setEdtStartEnable(false);
                        view_dateshow.setEdtEndEnable(false);
                        view_dateshow.setBtnVisible(false);
                        view_dateshow.setTodayDate();
                        break;
                    case 1:
                        view_dateshow.setEdtStartEnable(false);
                        view_dateshow.setEdtEndEnable(false);
                        view_dateshow.setBtnVisible(false);
                        view_dateshow.setSevenDate();
                        break;
                    // The custom tab only unlocks input; fragment 2 has no request until the
                    // button handler gives it one.
                    case 2:
                        view_dateshow.setEdtStartEnable(true);
                        view_dateshow.setEdtEndEnable(true);
                        view_dateshow.setBtnVisible(true);
                        break;
                }
                // Runs for every tab, so the matching fragment replaces the current one after the
                // date display is updated.
                changeFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        id=UserDataStore.getUserData(this).CompanyInformationID;
        TCBBFragment todayFragment=new TCBBFragment();
        // Today's fragment and the seven-date fragment get fixed ranges here, worked out once when
        // the activity is created.
        todayFragment.postWorkedClass = new PostWorkedClass(id, view_dateshow.getTodayStringDate()[0], view_dateshow.getTodayStringDate()[1]);
        TCBBFragment sevenFragment=new TCBBFragment();
        sevenFragment.postWorkedClass = new PostWorkedClass(id, view_dateshow.getSevenStringDate()[0], view_dateshow.getSevenStringDate()[1]);
        // This fragment starts without a postWorkedClass; it receives one only from the
        // confirm-button handler.
        TCBBFragment autoFragment=new TCBBFragment();

        fragments.add(todayFragment);
        fragments.add(sevenFragment);
        fragments.add(autoFragment);

        // Shows today's fragment first, matching setTodayDate earlier in this method.
        changeFragment(0);

        itemView = (MemberDetailItemView) findViewById(R.id.item);
        // The branch row is shown only when TotalCompanycount is above zero; for 0 or less it is
        // removed from the layout with GONE.
        if(UserDataStore.getUserData(this).TotalCompanycount > 0) {
            itemView.setLeftText("分店");
            itemView.setRightText(UserDataStore.getUserData(TCBBActivity.this).FullName);
            itemView.setRightPic(R.mipmap.icon_back);
            itemView.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(TCBBActivity.this, MDXZActivity.class));
                }
            });
        }else{
            itemView.setVisibility(View.GONE);
        }
    }

    public void changeFragment(int position){
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, at the risk of losing this change if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,fragments.get(position)).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tcbb;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so that Umeng analytics can track this screen's
        // sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
