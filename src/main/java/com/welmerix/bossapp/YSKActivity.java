/*
 * Shows one company's payable or receivable records over a chosen date range. It uses FKFragment
 * instances when the intent extra "type" equals "YFK" and SKFragment instances otherwise. Three
 * fragments are built per company, at positions that match the tabs: today's range, the range from
 * getSevenStringDate, and a custom range that is filled in only when the date button is pressed.
 * Selecting a tab swaps the matching fragment into R.id.container. A CompanyListEntity posted on
 * EventBus replaces the company id, rebuilds the three fragments and returns to the first tab. The
 * shared id field feeds every PostSFKClass built here.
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
import com.welmerix.databean.PostSFKClass;
import com.welmerix.fragment.FKFragment;
import com.welmerix.fragment.SKFragment;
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

public class YSKActivity extends BaseActivity {
    private String mActivityType = "" ;
    /**
     * Indexes 0, 1 and 2 line up with the tab positions passed to changeFragment. Since
     * mActivityType never changes after onCreate, only one of the two lists is ever filled.
     */
    private List<FKFragment> fragments_fk = new ArrayList<>();   //所有Fragment集合
    private List<SKFragment> fragments_sk = new ArrayList<>();   //所有Fragment集合
    private MemberDetailItemView itemView ;
    /**
     * Company id used in every query. It starts as the logged-in user's CompanyInformationID and
     * is replaced whenever a CompanyListEntity arrives through EventBus.
     */
    private String id ;
    DateShowView view_dateshow ;
    SelectDataView selectDataView;
    PostSFKClass postSFKClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        // Read before initView, which branches on this value for both the title and the fragment
        // class; any value other than "YFK" gives the receivable screen.
        mActivityType = getIntent().getStringExtra("type") ;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering CompanyListEntity
        // events to this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent1(CompanyListEntity companyListEntity) {
        if (companyListEntity!=null){
            id = String.valueOf(companyListEntity.CompanyInformationID);
            selectDataView.setIndex(0);
            if (mActivityType.equals("YFK")){
                fragments_fk.clear();
                FKFragment fragment1 = new FKFragment();
                // Same layout as initFragment: index 0 gets today's range, index 1 the
                // getSevenStringDate range, and index 2 no request until the custom date button
                // supplies one.
                fragment1.postSFKClass = new PostSFKClass(id,view_dateshow.getTodayStringDate()[0],view_dateshow.getTodayStringDate()[1],1);
                fragment1.mActivityType = mActivityType ;
                FKFragment fragment2 = new FKFragment();
                fragment2.postSFKClass = new PostSFKClass(id,view_dateshow.getSevenStringDate()[0],view_dateshow.getSevenStringDate()[1],1);
                fragment2.mActivityType = mActivityType ;
                FKFragment fragment3 = new FKFragment();
                fragment3.mActivityType = mActivityType ;
                fragments_fk.add(fragment1);
                fragments_fk.add(fragment2);
                fragments_fk.add(fragment3);
            }else{
                fragments_sk.clear();
                SKFragment fragment1 = new SKFragment();
                fragment1.postSFKClass = new PostSFKClass(id,view_dateshow.getTodayStringDate()[0],view_dateshow.getTodayStringDate()[1],1);
                fragment1.mActivityType = mActivityType ;
                SKFragment fragment2 = new SKFragment();
                fragment2.postSFKClass = new PostSFKClass(id,view_dateshow.getSevenStringDate()[0],view_dateshow.getSevenStringDate()[1],1);
                fragment2.mActivityType = mActivityType ;
                SKFragment fragment3 = new SKFragment();
                fragment3.mActivityType = mActivityType ;
                fragments_sk.add(fragment1);
                fragments_sk.add(fragment2);
                fragments_sk.add(fragment3);
            }
            // Shows the new index-0 fragment; the fragment still in the container belongs to the
            // previous company.
            changeFragment(0);
            // The branch row now shows the picked company's FullName.
            itemView.setRightText(companyListEntity.FullName);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sk;
    }

    public void initView(){
        ZGToolBar toolbar_layout = (ZGToolBar) findViewById(R.id.toolbar);
        toolbar_layout.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title reads payables (应付款) for "YFK" and receivables (应收款) otherwise.
        if (mActivityType.equals("YFK")){
            toolbar_layout.setTitle("应付款");
        }else{
            toolbar_layout.setTitle("应收款");
        }
        view_dateshow = (DateShowView) findViewById(R.id.view_dateshow);
        // initFragment, called further down, reads dates from this view, so the view has to be
        // found and given a date first.
        view_dateshow.setTodayDate();
        view_dateshow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queries only when judgeDate accepts the entered dates. The new request replaces
                // the index-2 fragment's postSFKClass and starts its HTTP call directly, without
                // changing which fragment is shown.
                boolean canclick = view_dateshow.judgeDate();
                if (canclick) {
                    String[] dates = view_dateshow.getAutoStringDate();
                    PostSFKClass postSFKClass = new PostSFKClass(id, dates[0], dates[1], 1);
                    if (mActivityType.equals("YFK")){
                        fragments_fk.get(2).postSFKClass = postSFKClass ;
                        fragments_fk.get(2).startHttpReqeust(postSFKClass);
                    }else{
                        fragments_sk.get(2).postSFKClass = postSFKClass ;
                        fragments_sk.get(2).startHttpReqeust(postSFKClass);
                    }
                }
            }
        });
        selectDataView = (SelectDataView) findViewById(R.id.tabselect);
        // Tab labels are today, this month and custom; their positions are also the fragment
        // indexes.
        ArrayList<String> list = new ArrayList<>();
        list.add("今日");
        list.add("本月");
        list.add("自定义");
        selectDataView.setData(list);
        selectDataView.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition() ;
                switch (position){
                    // The today and month tabs lock both date fields and hide the query button,
                    // then refill the view's dates.
                    case 0 :
                        view_dateshow.setEdtStartEnable(false);
                        view_dateshow.setEdtEndEnable(false);
                        view_dateshow.setBtnVisible(false);
                        view_dateshow.setTodayDate();
                        break;
                    case 1 :
                        view_dateshow.setEdtStartEnable(false);
                        view_dateshow.setEdtEndEnable(false);
                        view_dateshow.setBtnVisible(false);
                        view_dateshow.setMouthDate();
                        break;
                    // The custom tab unlocks both fields and shows the button, but keeps whatever
                    // dates are already displayed.
                    case 2 :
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
        // Must be set before initFragment, because the fragments' requests are built from this id.
        id = UserDataStore.getUserData(this).CompanyInformationID;
        initFragment();
        itemView = (MemberDetailItemView) findViewById(R.id.item);
        // With a positive TotalCompanycount, the row becomes a branch picker that opens
        // MDXZActivity; otherwise it is hidden.
        if (UserDataStore.getUserData(this).TotalCompanycount>0){
            itemView.setLeftText("分店");
            itemView.setRightText(UserDataStore.getUserData(this).FullName);
            itemView.setRightPic(R.mipmap.icon_back);
            itemView.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(YSKActivity.this, MDXZActivity.class));
                }
            });
        }else {
            itemView.setVisibility(View.GONE);
        }
    }
    /**
     * Fills the list for the current type once at startup and shows index 0. onUserEvent1 repeats
     * the same construction after clearing the list.
     */
    private void initFragment() {
        if (mActivityType.equals("YFK")){
            FKFragment fragment1 = new FKFragment();
            fragment1.postSFKClass = new PostSFKClass(id,view_dateshow.getTodayStringDate()[0],view_dateshow.getTodayStringDate()[1],1);
            fragment1.mActivityType = mActivityType ;
            FKFragment fragment2 = new FKFragment();
            fragment2.postSFKClass = new PostSFKClass(id,view_dateshow.getSevenStringDate()[0],view_dateshow.getSevenStringDate()[1],1);
            fragment2.mActivityType = mActivityType ;
            FKFragment fragment3 = new FKFragment();
            fragment3.mActivityType = mActivityType ;
            fragments_fk.add(fragment1);
            fragments_fk.add(fragment2);
            fragments_fk.add(fragment3);
        }else{
            SKFragment fragment1 = new SKFragment();
            fragment1.postSFKClass = new PostSFKClass(id,view_dateshow.getTodayStringDate()[0],view_dateshow.getTodayStringDate()[1],1);
            fragment1.mActivityType = mActivityType ;
            SKFragment fragment2 = new SKFragment();
            fragment2.postSFKClass = new PostSFKClass(id,view_dateshow.getSevenStringDate()[0],view_dateshow.getSevenStringDate()[1],1);
            fragment2.mActivityType = mActivityType ;
            SKFragment fragment3 = new SKFragment();
            fragment3.mActivityType = mActivityType ;
            fragments_sk.add(fragment1);
            fragments_sk.add(fragment2);
            fragments_sk.add(fragment3);
        }
        changeFragment(0);
    }
    /**
     * index must be 0, 1 or 2, and the list for the current type must already be filled, or get
     * throws. commitAllowingStateLoss lets the replace run even after the activity state is saved,
     * but the change may then be lost on a state restore.
     */
    public void changeFragment(int index) {
        if (mActivityType.equals("YFK")){
            this.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragments_fk.get(index)).commitAllowingStateLoss();
        }else {
            this.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragments_sk.get(index)).commitAllowingStateLoss();

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to the Umeng analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
