/*
 * Hosts two ServerItemFragment pages in tabs and hands back whatever selection is held in the
 * shared GetTJListClass singleton. Items the caller already picked are merged into that
 * singleton's map on entry, keyed by KeyID, so they count toward the selection too. Leaving by the
 * toolbar back icon or by the back key both go through backWithResult. It returns the map's values
 * under "list" with result code 2009.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.DataEntity;
import com.welmerix.databean.GetTJListClass;
import com.welmerix.fragment.ServerItemFragment;
import com.welmerix.myui.ZGToolBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 门店项目：服务项目和会员卡两页，勾选的项目放在GetTJListClass，返回2009和"list"
 */
public class MDXMActivity extends BaseActivity {

    /**
     * Used both as the result code returned to the caller and as the request code for
     * SearchMDActivity.
     */
    public static final int RESULTCODE = 2009;
    private static final String[] TITLES = {"服务项目", "会员卡"};

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mdxm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //已选的商品也算在8项里
        ArrayList<DataEntity> selected = (ArrayList<DataEntity>) getIntent().getSerializableExtra("listdataentity");
        if (selected != null) {
            HashMap<String, DataEntity> hashdata = GetTJListClass.getInstance().getHashdata();
            for (DataEntity dataEntity : selected) {
                // An entry already in the map keeps its existing object; an incoming item with the
                // same KeyID is ignored rather than replacing it.
                if (!hashdata.containsKey(dataEntity.KeyID)) {
                    hashdata.put(dataEntity.KeyID, dataEntity);
                }
            }
        }
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("门店项目");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backWithResult();
            }
        });
        toolBar.setRightIcon(R.mipmap.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MDXMActivity.this, SearchMDActivity.class), RESULTCODE);
            }
        });
        // Both pages receive this one listener, which does nothing with the list passed in;
        // selections travel through GetTJListClass instead.
        final ServerItemFragment.getListDataEntity listener = new ServerItemFragment.getListDataEntity() {
            @Override
            public void getListData(ArrayList<DataEntity> list) {
            }
        };
        // Page order must match TITLES, because getPageTitle indexes TITLES by the same position.
        final Fragment[] fragments = {ServerItemFragment.getInstance(TITLES[0], listener),
                ServerItemFragment.getInstance(TITLES[1], listener)};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    //把GetTJListClass里的选择带回
    private void backWithResult() {
        // Copies the map's values into a new list. HashMap gives no fixed order, so the returned
        // items need not follow selection order, and the map itself is not cleared here.
        ArrayList<DataEntity> list = new ArrayList<>(GetTJListClass.getInstance().getHashdata().values());
        Intent intent = new Intent();
        intent.putExtra("list", list);
        setResult(RESULTCODE, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backWithResult();
            // Consuming the back key makes sure the result is set before closing, instead of the
            // default cancelled finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    }
}
