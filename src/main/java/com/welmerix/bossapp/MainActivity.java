/*
 * Main screen holding four tab pages in a ViewPager, with the "我的" page implemented here as
 * MineFragment. The fragments list and the platformFragment field are kept pointing at the
 * instances actually attached, so openChat reaches the live platform page. onResume posts a
 * "refreshdata" MainEnvent on every return after the first. logout clears stored user data and
 * posts an "exit" event before opening the login screen.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.fragment.BillingFragment;
import com.welmerix.fragment.HomeFragment;
import com.welmerix.fragment.PlatformFragment;
import com.welmerix.inteface.MainEnvent;
import com.welmerix.tools.MyActivityManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 主页面：首页、开单、平台、我的四个tab
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab titles by position; the indices must line up with the order in which fragments are added
     * in onCreate.
     */
    private String[] titles = {"首页", "开单", "平台", "我的"};
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager viewPager;
    /**
     * Used by openChat; reassigned in instantiateItem when a restored instance replaces the one
     * created here.
     */
    private PlatformFragment platformFragment;
    /**
     * False until the first onResume, which separates first display from later returns.
     */
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        platformFragment = PlatformFragment.getInstance(titles[2]);
        fragments.add(HomeFragment.getInstance(titles[0]));
        fragments.add(new BillingFragment());
        fragments.add(platformFragment);
        fragments.add(new MineFragment());
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        // A limit equal to the page count keeps all four pages' fragments alive once created, so
        // switching tabs does not destroy them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                //页面重建时使用已恢复的fragment
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // After recreation the FragmentManager can return a restored fragment instead of
                // the one made in onCreate. Storing it back keeps fragments.get(position) the
                // attached instance that onResume uses.
                fragments.set(position, fragment);
                if (fragment instanceof PlatformFragment) {
                    platformFragment = (PlatformFragment) fragment;
                }
                return fragment;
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
        if (shown) {
            //回到主页面时刷新数据
            MainEnvent event = new MainEnvent();
            event.key = "refreshdata";
            event.value = "";
            EventBus.getDefault().post(event);
        } else {
            //首次显示：页面的view建好后加载当前页
            shown = true;
            // Posting to the ViewPager defers the call until after its pending layout, when the
            // current page's fragment has been instantiated.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    fragments.get(viewPager.getCurrentItem()).setUserVisibleHint(true);
                }
            });
        }
    }

    //聊天入口
    public void openChat() {
        // Delegates to whichever PlatformFragment instance is current; MineFragment's chat entry
        // calls this.
        platformFragment.ChatingList();
    }

    //退出登录：清除用户信息和权限，回到登录页
    public void logout() {
        UserDataStore.cancletUserData(this);
        UserDataStore.cancletUserquanxian(this);
        MainEnvent event = new MainEnvent();
        event.key = "exit";
        event.value = "exit";
        // Listeners for MainEnvent receive the key "exit" after the stored user data and
        // permissions have already been cleared.
        EventBus.getDefault().post(event);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    /**
     * 我的：个人设置、店铺设置、销售助手、佣金领取、聊天、退出登录
     */
    public static class MineFragment extends Fragment implements View.OnClickListener {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_mine, container, false);
            // Each of these ids must exist in fragment_mine, and all six share this fragment's
            // onClick.
            int[] ids = {R.id.mine_grsz, R.id.mine_jbxxsz, R.id.mine_xxzs, R.id.mine_yjlq, R.id.mine_chat, R.id.mine_logout};
            for (int id : ids) {
                v.findViewById(id).setOnClickListener(this);
            }
            return v;
        }

        @Override
        public void onClick(View v) {
            // The cast assumes the fragment is hosted by MainActivity, whose openChat and logout
            // are called below.
            MainActivity activity = (MainActivity) getActivity();
            switch (v.getId()) {
                case R.id.mine_grsz:
                    startActivity(new Intent(activity, GRSZActivity.class));
                    break;
                case R.id.mine_jbxxsz:
                    startActivity(new Intent(activity, JBXXSZActivity.class));
                    break;
                case R.id.mine_xxzs:
                    startActivity(new Intent(activity, XXZSActivity.class));
                    break;
                case R.id.mine_yjlq:
                    startActivity(new Intent(activity, YJLQActivity.class));
                    break;
                case R.id.mine_chat:
                    activity.openChat();
                    break;
                case R.id.mine_logout:
                    activity.logout();
                    break;
            }
        }
    }
}
