/*
 * Builds the platform home screen: a row of four order-count tiles, a balance text and a grid of
 * service tiles, each opening its own activity, several only when the user's permission list holds
 * a given code. Views are bound and listeners wired in onActivityCreated, and onResume then calls
 * GetNewData, which posts the company ID and writes the returned counts and balance into those
 * views. EventBus events with certain keys repeat that refresh. The fragment registers with
 * EventBus in onCreateView and unregisters in onDestroy, where the broadcast receiver registered
 * on the host activity is also removed. ChatingList logs into the chat service when needed before
 * opening the chat screen.
 */
package com.welmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.CXFWActivity;
import com.welmerix.bossapp.CXLBActivity;
import com.welmerix.bossapp.KHLLActivity;
import com.welmerix.bossapp.OrderActivity;
import com.welmerix.bossapp.PTGGActivity;
import com.welmerix.bossapp.R;
import com.welmerix.bossapp.SCGLActivity;
import com.welmerix.bossapp.SZRecordActivity;
import com.welmerix.bossapp.ServiceListActivity;
import com.welmerix.bossapp.TXActivity;
import com.welmerix.bossapp.detection.DetectingListActivity;
import com.welmerix.chatting.CarisOkChat;
import com.welmerix.databean.PlatDataEntity;
import com.welmerix.databean.UnitIDEntity;
import com.welmerix.inteface.MainEnvent;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.HomeView2;
import com.welmerix.myui.PlatTopView;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 平台首页
 */
public class PlatformFragment extends Fragment implements View.OnClickListener {
    private String mTitle;
    /**
     * Top-row order tiles. GetNewData writes a count into each, and each one opens OrderActivity
     * with its own label as the title extra.
     */
    private PlatTopView view_jiedan;
    private PlatTopView view_shoukuan;
    private PlatTopView view_wancheng;
    private PlatTopView view_alloeder;
    /**
     * Grid tiles set up in onActivityCreated. Of these, only chuxiao, baoxian, visit and rescue
     * receive counts from GetNewData.
     */
    private HomeView2 view_chuxiao,view_dongtai;
    private HomeView2 view_baoxian;
    private HomeView2 view_jiance;
    private HomeView2 view_rescue;
    private HomeView2 view_visit;
    private HomeView2 view_manager;
    private HomeView2 view_look;
    /**
     * Shows the Balance string from the home data as it arrives, with no formatting.
     */
    private TextView platmoney;

    //更新未读信息
    private UpdateReceiver receiver;

    /**
     * Stores the title on the new instance only. A fragment that the system recreates through its
     * no-argument constructor comes back with mTitle null, because the title is not put in the
     * arguments bundle.
     */
    public static PlatformFragment getInstance(String title) {
        PlatformFragment sf = new PlatformFragment();
        sf.mTitle = title;
        return sf;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without a parent, so the root's layout params from the container are not
        // applied. The framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_plat, null);
        // The isRegistered check stops a second onCreateView from registering twice, for example
        // when the view is rebuilt from the back stack. EventBus throws on a duplicate
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the counts every time the fragment becomes visible again, for example on
        // returning from an order screen.
        GetNewData();
        EMChatManager.getInstance().getUnreadMsgsCount();
    }

    /**
     * Does nothing when the stored company ID is empty. Response Code "1" fills the tiles and Code
     * "2" shows Info in a dialog. Any other code, and every network error, is ignored, so the
     * tiles keep their previous values.
     */
    public void GetNewData() {
        String unitid = UserDataStore.getUserData(getActivity()).CompanyInformationID;
        if (!IsEmptyTools.BolEpty(unitid)) {
            ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/Api/AppShop/QueryOnlineHome",
                    new UnitIDEntity(unitid), new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }

                        @Override
                        public void onResponse(String s) {

                            // Relies on onActivityCreated having bound the views. This runs from
                            // onResume, which the fragment lifecycle orders after it.
                            PlatDataEntity fromjson = MyGsonTools.fromjson(s, PlatDataEntity.class);
                            if (fromjson.Code.equals("1")) {
                                PlatDataEntity.Plat home = fromjson.Data.Home;

                                view_chuxiao.setCount(home.ShopShowCount);
                                view_chuxiao.setTextCountTextColor();
                                view_chuxiao.setTextcolor(R.color.color_333333);
                                platmoney.setText(home.Balance);
                                // Server counts map to tiles as follows: PendingOrderCount to 待接单,
                                // WaitPayOrderCount to 待收款, WaitOrderCount to 待确定, and
                                // CompleteOrderCount to 已完成.
                                view_jiedan.setCout(home.PendingOrderCount);
                                view_shoukuan.setCout(home.WaitPayOrderCount);
                                view_wancheng.setCout(home.WaitOrderCount);
                                view_alloeder.setCout(home.CompleteOrderCount);
                                view_baoxian.setCount(home.AnnouncementCount);
                                view_visit.setCount(home.doorCount);
                                view_rescue.setCount(home.rescueCount);
                            } else if (fromjson.Code.equals("2")) {
                                DialogTools.ShowCustomDialog(getActivity(), fromjson.Info);

                            }

                        }
                    });
        }
    }

    /**
     * Called by EventBus for each posted MainEnvent. The keys receivedNewOrder, refreshdata and 公告
     * all trigger the same GetNewData refresh, and a null or any other key does nothing.
     */
    @Subscribe
    public void onMainEvent(MainEnvent event) {
        String key = event.key;
        if (key != null) {
            try {
                if (key.equals("receivedNewOrder")) {
                    GetNewData();
                } else if (key.equals("refreshdata")) {
                    GetNewData();
                } else if (key.equals("公告")) {
                    GetNewData();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UserDataStore.getUserquanxian(getActivity());
        // getView() is non-null here because onCreateView returned the inflated layout, and every
        // lookup below searches that tree.
        view_jiedan = (PlatTopView) getView().findViewById(R.id.view_jiedan);
        view_shoukuan = (PlatTopView) getView().findViewById(R.id.view_shoukuan);
        view_wancheng = (PlatTopView) getView().findViewById(R.id.view_wancheng);
        view_alloeder = (PlatTopView) getView().findViewById(R.id.view_alloeder);
        RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.relativeLayout);
        RelativeLayout platrecorde = (RelativeLayout) getView().findViewById(R.id.relativeLayout2);//收支信息
        RelativeLayout rela_quxian = (RelativeLayout) getView().findViewById(R.id.rela_quxian);
        view_manager = (HomeView2) getView().findViewById(R.id.view_shangpinmanager);
        view_look = (HomeView2) getView().findViewById(R.id.view_look);
        view_chuxiao = (HomeView2) getView().findViewById(R.id.view_chuxiao);
        view_dongtai = (HomeView2) getView().findViewById(R.id.view_dongtai);
        view_baoxian = (HomeView2) getView().findViewById(R.id.view_baoxian);
        view_jiance = (HomeView2) getView().findViewById(R.id.view_jiance);
        view_visit = (HomeView2) getView().findViewById(R.id.view_visit);
        view_rescue = (HomeView2) getView().findViewById(R.id.view_rescue);
        platmoney = (TextView) getView().findViewById(R.id.platmoney);
        view_jiedan.setTitle("待接单");
        view_shoukuan.setTitle("待收款");
        view_wancheng.setTitle("待确定");
        view_alloeder.setTitle("已完成");
        view_manager.setTitle("商品管理");
        view_manager.setImage(R.mipmap.icon_home_manage);
        view_look.setTitle("促销活动");
        view_look.setImage(R.mipmap.icon_home_activty);
        view_chuxiao.setTitle("今日浏览");
        view_chuxiao.setImage(R.mipmap.icon_look);
        view_dongtai.setTitle("车险服务");
        view_dongtai.setImage(R.mipmap.icon_baoxian);
        view_baoxian.setTitle("平台通知");
        view_baoxian.setImage(R.mipmap.icon_tongzhi);
        view_jiance.setTitle("车辆检测");
        view_jiance.setImage(R.mipmap.icon_detecting);
        view_rescue.setTitle("救援服务");
        view_rescue.setImage(R.mipmap.ic_plat_rescue);
        view_visit.setTitle("上门服务");
        view_visit.setImage(R.mipmap.ic_plat_visit);
        // checkDate is true only before a fixed moment coded in it. Until then the detection tile
        // shows the new badge with empty text.
        if (checkDate()) {
            view_jiance.setCountBg(R.mipmap.icon_new, "");
        }

        //注册消息广播
        receiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.huanxin.msg");
        getActivity().registerReceiver(receiver, filter);
        relativeLayout.setOnClickListener(this);
        platrecorde.setOnClickListener(this);
        rela_quxian.setOnClickListener(this);
        view_manager.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission list is read again on each click rather than cached at setup.
                if (UserDataStore.getUserquanxian(getActivity()).contains("22")) {
                    Intent intent = new Intent(getActivity(), SCGLActivity.class);
                    startActivity(intent);
                } else {
                    MyToastTools.showShortToast(getActivity(), "您无权限");
                }

            }
        });
        view_look.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CXLBActivity.class);
                startActivity(intent);
            }
        });
        view_chuxiao.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserDataStore.getUserquanxian(getActivity()).contains("23")) {
                    Intent intent = new Intent(getActivity(), KHLLActivity.class);
                    startActivity(intent);
                } else {
                    MyToastTools.showShortToast(getActivity(), "您无权限");
                }
            }
        });
        view_dongtai.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CXFWActivity.class);
                startActivity(intent);
            }
        });
        view_jiedan.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four order tiles check the same code "29". They differ only in the title
                // extra, which is the only thing that distinguishes the four OrderActivity
                // launches.
                if (UserDataStore.getUserquanxian(getActivity()).contains("29")) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("title","待接单");
                    startActivity(intent);
                }else
                    MyToastTools.showShortToast(getActivity(), "您无权限");
            }
        });
        view_shoukuan.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserDataStore.getUserquanxian(getActivity()).contains("29")) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("title","待收款");
                    startActivity(intent);
                }else
                    MyToastTools.showShortToast(getActivity(), "您无权限");
            }
        });
        view_wancheng.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UserDataStore.getUserquanxian(getActivity()).contains("29")) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("title","待确定");
                    startActivity(intent);
                }
                 else
                    MyToastTools.showShortToast(getActivity(), "您无权限");
            }
        });
        view_alloeder.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UserDataStore.getUserquanxian(getActivity()).contains("29")) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("title","已完成");
                    startActivity(intent);

                }else
                    MyToastTools.showShortToast(getActivity(), "您无权限");
            }
        });
        view_baoxian.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PTGGActivity.class);
                startActivity(intent);
            }
        });
        view_jiance.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DetectingListActivity.class);
                startActivity(intent);
            }
        });
        view_rescue.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string argument separates the two service lists: "0" is passed for the
                // rescue tile and "1" for the visit tile.
                ServiceListActivity.open(getActivity(), "0");
            }
        });
        view_visit.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceListActivity.open(getActivity(), "1");
            }
        });
    }

    /**
     * Compares the current time with a fixed target. Calendar months are zero-based. set() leaves
     * the millisecond field taken from getInstance untouched, so the cutoff can fall a fraction of
     * a second after the given second.
     */
    private boolean checkDate() {
        Calendar nowDate = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();
        targetDate.set(2017, 8, 21, 0, 0, 0);
        return nowDate.before(targetDate);
    }


    /**
     * Handles the three RelativeLayout rows that were given this listener in onActivityCreated.
     * The grid and order tiles use their own anonymous listeners instead.
     */
    @Override
    public void onClick(View view) {
        List<String> authorization = UserDataStore.getUserquanxian(getActivity());
        switch (view.getId()) {
            case R.id.relativeLayout:
                if (authorization.contains("18")) {
                }
                break;
            case R.id.relativeLayout2://收支信息
                // Code "19" opens the income and expense records, passing type 公司. Without that
                // code a no-permission toast is shown.
                if (authorization.contains("19")) {
                    Intent intent = new Intent(getActivity(), SZRecordActivity.class);
                    intent.putExtra("type", "公司");
                    startActivity(intent);
                } else
                    MyToastTools.showShortToast(getActivity(), "您无权限");
                break;
            case R.id.rela_quxian://提现
                // Code "20" opens the withdrawal screen, passing type "1".
                if (authorization.contains("20")) {
                        Intent intent = new Intent(getActivity(), TXActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                } else
                    MyToastTools.showShortToast(getActivity(), "您无权限");
                break;
            default:
                break;
        }
    }

    /**
     * Registered for the com.android.huanxin.msg action, and on each such broadcast it queries the
     * chat manager's unread count.
     */
    public class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            EMChatManager.getInstance().getUnreadMsgsCount();
        }
    }

    /**
     * If the stored ishx flag is set, the chat opens at once. Otherwise it logs in with the stored
     * hxuid and hxpw, putting a fixed default in place of an empty password, and opens the chat
     * only on success. An empty user ID shows a toast asking the user to log in again, and a login
     * error is only logged.
     */
    public void ChatingList() {
        boolean isloginhx = UserDataStore.getUserData(getActivity()).ishx;
        if (isloginhx) {

            IntentToChat();
        } else {
            String hxuserid = UserDataStore.getUserData(getActivity()).hxuid;
            String hxuserpw = UserDataStore.getUserData(getActivity()).hxpw;
            if (IsEmptyTools.BolEpty(hxuserpw)) {
                hxuserpw = "8888";
            }
            if (hxuserid != null && hxuserpw != null && !hxuserid.equals("") && !hxuserpw.equals("")) {
                EMChatManager.getInstance().login(hxuserid, hxuserpw, new EMCallBack() {

                    @Override
                    public void onSuccess() {//登陆成功
                        LogTools.e("环信登录", "登录成功");
                        IntentToChat();
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        LogTools.e("code", code + "");
                        LogTools.e("main", "登陆聊天服务器失败！");

                    }
                });
            } else {
                MyToastTools.showShortToast(getActivity(), "请退出重新登录");
            }
        }
    }

    /**
     * Unregisters from EventBus here rather than when the view is destroyed, so registration spans
     * the whole fragment life even while its view is gone. receiver is null only if
     * onActivityCreated never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    private void IntentToChat() {
        Intent intent_chart = new Intent(getActivity(), CarisOkChat.class);
        startActivity(intent_chart);

    }
}
