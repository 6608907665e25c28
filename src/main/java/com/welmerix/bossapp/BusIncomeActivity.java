/*
 * Shows income for ten payment types across three tabs: today, this month and a custom range. On
 * start it requests today and month together; the custom range is fetched only when the date
 * view's button is pressed and its dates pass the check. Each successful response is cached by tab
 * index together with the date range that produced it. Switching tabs only redraws from that cache
 * and never sends a request. Tapping a payment row opens BusIncomDetailActivity with the row index
 * as Type and the current tab's range.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.PostWorkedClass;
import com.welmerix.databean.YYMXEntity;
import com.welmerix.databean.YYMXResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DateShowView;
import com.welmerix.myui.MemberDetailItemView;
import com.welmerix.myui.SelectDataView;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 营业收入：按支付方式列出今日/本月/自定义的收入，点一行看该方式的明细
 */
public class BusIncomeActivity extends BaseActivity implements View.OnClickListener {

    private DateShowView datashow;
    private TextView txt_total, txt_yesterday;
    private LinearLayout layout_types;
    /**
     * Tab indexes. They follow the order of listdata, which is also the order of the tabs in
     * SelectDataView.
     */
    private int today = 0;   //今日
    private int mouth = 1;  //本月
    private int other = 2;    //自定义
    /**
     * The tab currently shown. Responses for other tabs are cached but not drawn.
     */
    private int current = 0;
    private ArrayList<String> listdata = new ArrayList<>();
    //顺序就是明细页的Type 0-9
    private String[] typeNames = {"现金", "刷卡", "在线支付", "挂账", "挂账收款", "储值卡", "优惠", "扣卡次数", "微信支付", "支付宝"};
    /**
     * typeViews[i] is the row for typeNames[i].
     */
    private MemberDetailItemView[] typeViews = new MemberDetailItemView[typeNames.length];
    //每个tab的数据和时间段，切换tab时直接显示
    private HashMap<Integer, YYMXEntity> hashmap = new HashMap<>();
    /**
     * Stores the start and end date each tab's cached data was fetched with, so the detail page
     * uses the same range as the figures on screen.
     */
    private HashMap<Integer, String[]> hashmapdate = new HashMap<>();
    private String unitid = "";
    private CustomProgressTools dialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bus_income;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        listdata.add("今日");
        listdata.add("本月");
        listdata.add("自定义");
        InitView();
        unitid = UserDataStore.getUserData(this).CompanyInformationID;
        // One dialog covers both start-up requests, and whichever response arrives first, success
        // or error, dismisses it.
        dialog = CustomProgressTools.showDialog(this, "正在加载...");
        String todayDate = datashow.getTodayDate();
        // The two requests run at the same time. The order of their responses does not matter
        // because each is stored under its own tab index. The month range runs from getMouthData
        // to today.
        GetData(todayDate, todayDate, today);
        GetData(datashow.getMouthData(), todayDate, mouth);
    }

    private void InitView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        SelectDataView selectdata = (SelectDataView) findViewById(R.id.selectdata);
        datashow = (DateShowView) findViewById(R.id.datashow);
        txt_total = (TextView) findViewById(R.id.txt_total);
        txt_yesterday = (TextView) findViewById(R.id.txt_yesterday);
        layout_types = (LinearLayout) findViewById(R.id.layout_types);
        img_back.setOnClickListener(this);
        txt_title.setText("营业收入");

        for (int i = 0; i < typeNames.length; i++) {
            // A final copy of the loop index for the click listener.
            final int type = i;
            MemberDetailItemView itemView = new MemberDetailItemView(this);
            itemView.setLeftText(typeNames[i]);
            itemView.setRightText("");
            itemView.setRightPic(R.mipmap.icon_back);
            itemView.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the range of the current tab's last successful response. If there is
                    // none yet, for example on the custom tab before any query, it falls back to
                    // the date view's current range.
                    String[] date = hashmapdate.get(current);
                    if (date == null) {
                        date = datashow.getAutoStringDate();
                    }
                    Intent intent = new Intent(BusIncomeActivity.this, BusIncomDetailActivity.class);
                    intent.putExtra("Type", type);
                    intent.putExtra("starttime", date[0]);
                    intent.putExtra("endtime", date[1]);
                    intent.putExtra("titlename", typeNames[type]);
                    startActivity(intent);
                }
            });
            layout_types.addView(itemView);
            typeViews[i] = itemView;
        }

        selectdata.setData(listdata);
        datashow.setTodayDate();
        datashow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent unless judgeDate accepts the selected dates; a new dialog is
                // shown only in that case.
                if (datashow.judgeDate()) {
                    dialog = CustomProgressTools.showDialog(BusIncomeActivity.this, "正在加载...");
                    String[] autoStringDate = datashow.getAutoStringDate();
                    // The result is stored under tab 2 and drawn only if tab 2 is still selected
                    // when it arrives.
                    GetData(autoStringDate[0], autoStringDate[1], other);
                }
            }
        });
        selectdata.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                current = tab.getPosition();
                // 只显示缓存的数据，不重新请求
                showData(hashmap.get(current));
                // Updates the date view to the range that belongs to the new tab.
                switch (current) {
                    case 0:
                        datashow.setTodayDate();
                        break;
                    case 1:
                        datashow.setMouthDate();
                        break;
                    case 2:
                        datashow.setSelfDate();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Posts the company id and date range, and on success stores the data and the range under
     * turn. Errors only close the dialog and leave the cache unchanged.
     */
    private void GetData(final String startdate, final String enddate, final int turn) {
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.YYSRMXURL,
                new PostWorkedClass(unitid, startdate, enddate), new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String s) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        YYMXResultEntity fromjson = MyGsonTools.fromjson(s, YYMXResultEntity.class);
                        // Code "1" with Data is cached and Code "2" shows the server's Info in a
                        // dialog. Any other code, and a "1" without Data, changes nothing on
                        // screen.
                        if ("1".equals(fromjson.Code) && fromjson.Data != null) {
                            hashmap.put(turn, fromjson.Data.Data);
                            hashmapdate.put(turn, new String[]{startdate, enddate});
                            // Prevents a late response for a tab the user has left from replacing
                            // the figures now shown.
                            if (turn == current) {
                                showData(fromjson.Data.Data);
                            }
                        } else if ("2".equals(fromjson.Code)) {
                            DialogTools.ShowCustomDialog(BusIncomeActivity.this, fromjson.Info);
                        }
                    }
                });
    }

    /**
     * Draws the total, yesterday's total and the ten payment rows. A null value clears all of
     * them.
     */
    private void showData(YYMXEntity data) {
        if (data == null) {
            txt_total.setText("");
            txt_yesterday.setText("昨日：");
            for (MemberDetailItemView typeView : typeViews) {
                typeView.setRightText("");
            }
            return;
        }
        txt_total.setText(getmoney(data.TotalAmount));
        txt_yesterday.setText("昨日：" + getmoney(data.YesterdayTotalAmount));
        // The order must match typeNames: for example index 7 (扣卡次数) shows RealNumber and index 9
        // (支付宝) shows AliPayAmount.
        String[] values = {data.CashAmount, data.PayCardAmount, data.OnlineAmount, data.PauseAmount, data.PausePayAmount,
                data.StoredAmount, data.DiscountCouponAmount, data.RealNumber, data.WeChatAmount, data.AliPayAmount};
        for (int i = 0; i < values.length; i++) {
            typeViews[i].setRightText(getmoney(values[i]));
        }
    }

    private String getmoney(String money) {
        // A value that IsEmptyTools treats as empty is shown as "0".
        return IsEmptyTools.BolEpty(money) ? "0" : money;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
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
        // The dialog is closed on pause so it does not stay up over a page that is no longer in
        // front.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
