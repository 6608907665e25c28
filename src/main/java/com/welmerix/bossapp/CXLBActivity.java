/*
 * Shows a two-page promotion list, one CXLBFragment per page with searchKey "0" and "1", served by
 * a fixed two-item pager adapter. Each fragment reloads through startHttpRequest with the company
 * ID and its own key on every onResume and when the header selects its page. Both pages also
 * reload when a CXSPXMEvent arrives after a status change. The activity stays registered with
 * EventBus from onCreate until onDestroy.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.UserEntity;
import com.welmerix.fragment.CXLBFragment;
import com.welmerix.myui.CXLBHeaderView;
import com.welmerix.myui.CustomerViewPager;
import com.welmerix.myui.ZGToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CXLBActivity extends BaseActivity{
    private CXLBHeaderView headerView;
    private CustomerViewPager viewPager;
    private CXLBFragment fragment_ysj;
    private CXLBFragment fragment_wsj;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
        UserEntity userData = UserDataStore.getUserData(this);
        // Read once here, so every later reload sends this same company ID.
        id = userData.CompanyInformationID;
        fragment_ysj = new CXLBFragment();
        fragment_ysj.searchKey = "0";
        fragment_wsj = new CXLBFragment();
        fragment_wsj.searchKey = "1";
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cxlb;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent1(CXSPXMActivity.CXSPXMEvent event){
        fragment_ysj.startHttpRequest(id,"0");
        fragment_wsj.startHttpRequest(id,"1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fragments are built in onCreate, so on a normal start this check passes and the
        // first load of both pages happens here.
        if(fragment_wsj!=null){
            fragment_ysj.startHttpRequest(id,"0");
            fragment_wsj.startHttpRequest(id,"1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("促销活动");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerView = (CXLBHeaderView) findViewById(R.id.CXLBHeaderView);
        headerView.setListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected page reloads; any other position still moves the pager but
                // sends no request.
                if(position == 0){
                    fragment_ysj.startHttpRequest(id,"0");
                }else if(position == 1){
                    fragment_wsj.startHttpRequest(id,"1");
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager = (CustomerViewPager) findViewById(R.id.CustomerViewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the two instances built in onCreate rather than creating new ones.
                return position == 0 ? fragment_ysj : fragment_wsj;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }
}
