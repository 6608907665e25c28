/*
 * Reads the insurance base info and an optional list of earlier selections from the intent. With a
 * list it shows one page of the selected plan; without one it shows the recommended-plan and
 * custom-plan pages. Each page is a BaoxianSelectFragment that gets its title, the base info and
 * the list or null. The tab bar is shown only when there is more than one page.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BaoxinSelectList;
import com.welmerix.databean.CXBJInsuran;
import com.welmerix.databean.CXInsuranBaseInfo;
import com.welmerix.fragment.BaoxianSelectFragment;
import com.welmerix.tools.MyGsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 险种选择：填写信息后选推荐方案或自选方案；从报价详情进入时显示那次的险种
 */
public class BaoxianSelectActivity extends BaseActivity {

    /**
     * The fragments are held here, so the pager adapter always returns the same instances in the
     * same order as titles.
     */
    private List<BaoxianSelectFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_baoxian_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txt_title)).setText("选择险种");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Serializable baseInfo = getIntent().getSerializableExtra("insuranBaseInfo");
        // 报价详情给的是 CXInsuranBaseInfo，字段与 CXBJInsuran 同名
        CXBJInsuran insuranBaseInfo = baseInfo instanceof CXInsuranBaseInfo
                ? MyGsonTools.fromjson(MyGsonTools.toJson(baseInfo), CXBJInsuran.class) : (CXBJInsuran) baseInfo;
        // This cast is unchecked. A null value means there are no earlier selections and selects
        // the two-page mode.
        List<BaoxinSelectList> listData = (List<BaoxinSelectList>) getIntent().getSerializableExtra("ListData");
        // Declared final so the anonymous pager adapter can read it. Index i is the title of
        // fragments.get(i).
        final String[] titles;
        if (listData != null) {
            titles = new String[]{"已选方案"};
            fragments.add(BaoxianSelectFragment.getInstance(titles[0], insuranBaseInfo, listData));
        } else {
            titles = new String[]{"推荐方案", "自选方案"};
            for (String title : titles) {
                fragments.add(BaoxianSelectFragment.getInstance(title, insuranBaseInfo, null));
            }
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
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
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        // A single page hides the tab bar; the pager still shows that page.
        tabLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
