/*
 * Shows income and profit statistics for one company branch in three tabbed views: today, a second
 * fixed range taken from the date view's "seven" dates, and a user-chosen range. Each view is an
 * SRLRFragment kept in a list whose index equals the tab position, so picking a tab swaps that
 * fragment into the container. The fixed-range fragments get their query dates when they are
 * built. The custom one gets a query only when its button is pressed with dates that pass the
 * check. A branch chosen elsewhere arrives over EventBus and rebuilds all three fragments with the
 * new company id.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CompanyListEntity;
import com.welmerix.databean.PostWorkedClass;
import com.welmerix.fragment.SRLRFragment;
import com.welmerix.myui.DateShowView;
import com.welmerix.myui.MemberDetailItemView;
import com.welmerix.myui.SelectDataView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收入利润统计
 */
public class SRLRActivity extends BaseActivity {
    private SelectDataView selectDataView;
    /**
     * Holds exactly three fragments after initView, in the order today, fixed range, custom, so
     * the tab position can be used directly as the index; a branch change clears and refills it.
     */
    private List<SRLRFragment> fragments = new ArrayList<>();
    private DateShowView view_dateshow;
    /**
     * Company id put into every PostWorkedClass; it starts from the stored user data and is
     * replaced when a branch event arrives.
     */
    private String id;
    private MemberDetailItemView itemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, so events are received for the
        // whole lifetime of the activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_srlr);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views; a null entity is ignored. It puts the tab
     * bar back to position 0, builds new fragments carrying the new id, shows the first one and
     * puts the branch name on the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent1(CompanyListEntity companyListEntity) {
        if (companyListEntity != null) {
            id = String.valueOf(companyListEntity.CompanyInformationID);
            selectDataView.setIndex(0);
            // 切换分店后重新创建各时间段的fragment
            fragments.clear();
            SRLRFragment fragmentToday = new SRLRFragment();
            fragmentToday.postWorkedClass = new PostWorkedClass(id,
                    view_dateshow.getTodayStringDate()[0],
                    view_dateshow.getTodayStringDate()[1]);
            SRLRFragment fragmentSeven = new SRLRFragment();
            fragmentSeven.postWorkedClass = new PostWorkedClass(id,
                    view_dateshow.getSevenStringDate()[0],
                    view_dateshow.getSevenStringDate()[1]);
            // Left without a PostWorkedClass; it only receives one when the custom query button is
            // pressed.
            SRLRFragment customFragment = new SRLRFragment();
            fragments.add(fragmentToday);
            fragments.add(fragmentSeven);
            fragments.add(customFragment);
            changeFragment(0);
            itemView.setRightText(companyListEntity.FullName);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_srlr;
    }

    public void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setTitle("利润统计");
        view_dateshow = (DateShowView) findViewById(R.id.view_dateshow);
        // Fills the date view with today's range before any fragment is built from its dates.
        view_dateshow.setTodayDate();
        view_dateshow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If judgeDate rejects the entered range, nothing is requested and the custom
                // fragment keeps its previous query.
                boolean canclick=view_dateshow.judgeDate();
                if (canclick){
                    String[] strings=view_dateshow.getAutoStringDate();
                    // Index 2 is always the custom fragment; the query is both stored on it and
                    // sent at once.
                    PostWorkedClass postWorkedClass=new PostWorkedClass(id,strings[0],strings[1]);
                    // 刷新自定义时间段界面
                    fragments.get(2).postWorkedClass=postWorkedClass;
                    fragments.get(2).startHttpRequest(postWorkedClass);
                }
            }
        });
        selectDataView = (SelectDataView) findViewById(R.id.tabselect);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("今日");
        titles.add("本月");
        titles.add("自定义");
        selectDataView.setData(titles);
        // Tabs 0 and 1 lock both date fields, hide the button and load a fixed range; tab 2
        // unlocks them for manual entry. The position then picks the fragment, so the titles and
        // the fragments list must keep the same order and length.
        selectDataView.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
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
                    case 2:
                        view_dateshow.setEdtStartEnable(true);
                        view_dateshow.setEdtEndEnable(true);
                        view_dateshow.setBtnVisible(true);
                        break;
                }
                changeFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        id = UserDataStore.getUserData(this).CompanyInformationID;
        SRLRFragment fragmentToday = new SRLRFragment();
        fragmentToday.postWorkedClass = new PostWorkedClass(id,
                view_dateshow.getTodayStringDate()[0],
                view_dateshow.getTodayStringDate()[1]);
        SRLRFragment fragmentSeven = new SRLRFragment();
        fragmentSeven.postWorkedClass = new PostWorkedClass(id,
                view_dateshow.getSevenStringDate()[0],
                view_dateshow.getSevenStringDate()[1]);
        SRLRFragment customFragment = new SRLRFragment();
        fragments.add(fragmentToday);
        fragments.add(fragmentSeven);
        fragments.add(customFragment);
        // Shows the today fragment when the screen first opens.
        changeFragment(0);
        itemView = (MemberDetailItemView) findViewById(R.id.item);
        // The branch row appears only if the user has at least one company counted, for example a
        // count of 0 hides it. Tapping the row opens MDXZActivity, where a branch may be chosen.
        if (UserDataStore.getUserData(this).TotalCompanycount > 0) {
            itemView.setLeftText("分店");
            itemView.setRightText(UserDataStore.getUserData(this).FullName);
            itemView.setRightPic(R.mipmap.icon_back);
            itemView.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SRLRActivity.this,
                            MDXZActivity.class));
                }
            });

        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * 修改 fragment
     *
     * @param index
     */
    public void changeFragment(int index) {
        // The replace swaps whatever is in the container. commitAllowingStateLoss lets the commit
        // run even after the state has been saved, for example when a branch event arrives while
        // the activity is in the background, instead of throwing; the cost is that the change can
        // be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragments.get(index))
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the Umeng analytics library can record when this page
        // is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
