/*
 * Hosts the chat screen: a ViewPager with a single page that holds ChatTalkingCompanyList, a back
 * button, and a receiver for the "com.android.huanxin.msg" broadcast. onCreate finds the views,
 * sets up the pager and then registers the receiver. onDestroy unregisters it, so the two calls
 * stay paired across the activity's life. onResume forces portrait before the base resume runs.
 */
package com.welmerix.chatting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.welmerix.bossapp.R;
import com.welmerix.tools.MyActivityManager;

public class CarisOkChat extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * 拷贝和粘贴图片
     */
    public static final String COPY_IMAGE = "EASEMOBIMG";
    /**
     * Public request code kept next to COPY_IMAGE for the copy-and-paste image flow.
     */
    public static final int REQUEST_CODE_COPY_AND_PASTE = 11;
    private ViewPager myViewpager;
    private RelativeLayout chat_goback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caris_ok_chat);
        MyActivityManager.getInstance().pushOneActivity(this);
        // InitView must run first, since the pager calls below use the myViewpager field it
        // assigns.
        InitView();
        // With a single page the off-screen limit of 1 keeps no extra pages and only matters if
        // getCount grows.
        myViewpager.setOffscreenPageLimit(1);
        myViewpager.setOnPageChangeListener(this);
        MyfragmentAdapter fragmenadapter = new MyfragmentAdapter(getSupportFragmentManager());
        myViewpager.setAdapter(fragmenadapter);
        myViewpager.setCurrentItem(0);

        // The instance is stored in the receiver field so that onDestroy can unregister this same
        // object.
        receiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.huanxin.msg");
        registerReceiver(receiver, filter);
    }


    @Override
    protected void onResume() {
        // The orientation is checked first, so setRequestedOrientation is called only when it
        // actually differs from portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must be the instance registered in onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(receiver);
    }

    /**
     * 监听新消息广播
     */
    private UpdateReceiver receiver;

    /**
     * 新消息广播接收者
     */
    public class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


    private void InitView() {
        chat_goback = (RelativeLayout) findViewById(R.id.chat_goback);
        chat_goback.setOnClickListener(this);
        myViewpager = (ViewPager) findViewById(R.id.myviewpager);
    }

    @Override
    public void onClick(View v) {
        // InitView gives this listener only to the back button, so the chat_record case applies
        // only if another view is wired to it.
        switch (v.getId()) {
            case R.id.chat_goback:
                finish();
                break;
            case R.id.chat_record:
                myViewpager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:

                break;
            case 1:

                break;
            default:
                break;
        }
    }


    /**
     * initial viewpager
     */
    class MyfragmentAdapter extends FragmentPagerAdapter {

        private Fragment fragment;

        public MyfragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    fragment = new ChatTalkingCompanyList();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // There is one page, so the pager asks getItem only for position 0.
            return 1;
        }

    }
}
