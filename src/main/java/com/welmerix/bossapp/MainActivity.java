package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.welmerix.base.BaseActivity;
import com.welmerix.inteface.MainEnvent;
import com.welmerix.tools.MyActivityManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 主页面：首页、开单、平台三个tab
 */
public class MainActivity extends BaseActivity {

    private String[] titles = {"首页", "开单", "平台"};
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tablayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到主页面时刷新数据
        MainEnvent event = new MainEnvent();
        event.key = "refreshdata";
        event.value = "";
        EventBus.getDefault().post(event);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }
}
