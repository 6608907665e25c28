/*
 * Shows a store's customer counts for three date ranges (today, this month and a custom range),
 * chosen by tab. Each range has a slot number equal to its tab position. For a slot, GetData
 * fetches member, non-member and total counts into the three ThreeTextViews, and GetdownData
 * fetches per-card-type rows into the RecyclerView through MyAdapter. Responses are cached per
 * slot in hashmap and hashmapdown and drawn only if their slot is still the selected tab, so
 * switching tabs redraws from the cache. Today and month load at start and again when a
 * FendianEvent changes unitid; the custom slot loads only after the date button passes its check.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CompanyListEntity;
import com.welmerix.databean.DDKHEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.FendianEvent;
import com.welmerix.inteface.NetworkListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DateShowView;
import com.welmerix.myui.MemberDetailItemView;
import com.welmerix.myui.MyRecyclerView;
import com.welmerix.myui.SelectDataView;
import com.welmerix.myui.ThreeTextView;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 到店客户
 */
public class DDKHActivity extends BaseActivity implements NetworkListener, View.OnClickListener {

    /**
     * Updated by netListener; GetData sends nothing while it is false, whereas GetdownData does
     * not check it.
     */
    private boolean hasnetwork = true;
    private DateShowView datashow;
    private MemberDetailItemView item1;
    private ThreeTextView mytext1, mytext2, mytext3;
    /**
     * Slot numbers double as tab positions and cache keys, so they must stay 0, 1, 2 in the order
     * the labels are added to listdata, because the tab listener uses tab.getPosition() directly
     * as the key.
     */
    private int today = 0;   //今日
    private int sevenday = 1;  //本月
    private int other = 2;    //自定义
    /**
     * Read by every response callback to decide whether to draw; changed only by the tab listener.
     */
    private int selectedTab = today;
    private ArrayList<String> listdata = new ArrayList<>();
    private MyAdapter mAdapter;
    /**
     * Column headers for the type table, in the same left, middle, right order that MyAdapter
     * fills each row.
     */
    private ArrayList listtitle = new ArrayList();

    /**
     * Summary counts per slot, written only on a code "1" response; the tab listener treats a
     * present key as loaded and redraws from it.
     */
    private HashMap<Integer, DDKHEntity.DDData> hashmap = new HashMap<>();
    /**
     * Type rows per slot; this map can lack a key that hashmap has if the two requests end
     * differently, and then the tab listener passes null and the table is emptied.
     */
    private HashMap<Integer, List<ListData.DataEntity>> hashmapdown = new HashMap<>();
    private String unitid = "";
    /**
     * One shared progress dialog: whichever response or error arrives first dismisses it, so it
     * does not wait for all four start-up requests.
     */
    private CustomProgressTools dialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddkh;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes this activity as the NetworkListener; the netListener override below stores the
        // flag in hasnetwork.
        onNetworkListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        // Registered here and unregistered in onDestroy, so onUserEvent is live for the activity's
        // whole lifetime.
        EventBus.getDefault().register(this);
        listdata.add("今日");
        listdata.add("本月");
        listdata.add("自定义");

        listtitle.add("会员类型");
        listtitle.add("数量");
        listtitle.add("占比");

        mAdapter = new MyAdapter();
        // InitView must run first, because it assigns datashow and the text views that the calls
        // below and the response callbacks use.
        InitView();
        // unitid must be set before the requests, since a new MypostData reads it when each
        // request is built.
        unitid = UserDataStore.getUserData(this).CompanyInformationID;
        dialog = CustomProgressTools.showDialog(this, "正在加载...");
        String todayDate = datashow.getTodayDate();
        String mouthData = datashow.getMouthData();
        // The today slot uses the same date for both ends of its range; the month slot spans
        // today's date and getMouthData().
        GetData(todayDate, todayDate, today);
        GetdownData(todayDate, todayDate, today);
        GetData(todayDate, mouthData, sevenday);
        GetdownData(todayDate, mouthData, sevenday);
    }

    //获取下半部分的数据
    private void GetdownData(String startdate, String enddate, final int turn) {
        // Posts the range to the card-type report endpoint; unlike GetData, it sends even when
        // hasnetwork is false.
        LogTools.e("startdate==", startdate);
        LogTools.e("enddate==", enddate);
        // The arguments enter MypostData swapped: enddate becomes StartTime and startdate becomes
        // EndTime, so for the month slot StartTime is getMouthData() and EndTime is today.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Report/QueryIncomeCountType"
                , new MypostData(unitid, enddate, startdate), new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure only the dialog is closed; nothing is cached, so the slot
                        // stays empty and switching to its tab shows a blank table.
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onResponse(String s) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Code "1" carries data, code "2" shows the server's Info text in a
                        // dialog, and any other code is ignored.
                        ListData fromjson = MyGsonTools.fromjson(s, ListData.class);
                        String code = fromjson.Code;
                        if (code.equals("1")) {
                            List<ListData.DataEntity> list = fromjson.Data.List;
                            // Every result is cached, even for the month slot. Only the result for
                            // the tab that is currently selected is drawn.
                            hashmapdown.put(turn, list);
                            if (turn == selectedTab) {
                                List<ListData.DataEntity> dataEntities = hashmapdown.get(turn);
                                mAdapter.setData(dataEntities);
                            }
                        } else if (code.equals("2")) {
                            DialogTools.ShowCustomDialog(DDKHActivity.this, fromjson.Info);
                        }
                    }
                });
    }

    /**
     * Table adapter over its own list; both setData overloads replace the whole contents and
     * redraw.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHold> {
        List<ListData.DataEntity> lsit = new ArrayList<>();

        /**
         * Empty overload, used when the selected tab has no cached data.
         */
        void setData() {
            lsit.clear();
            notifyDataSetChanged();
        }

        /**
         * Copies the rows into lsit rather than keeping the cached list, so clearing lsit later
         * never empties hashmapdown; null gives an empty table.
         */
        void setData(List<ListData.DataEntity> dataEntities) {
            lsit.clear();
            if (dataEntities != null) {
                lsit.addAll(dataEntities);
            }
            notifyDataSetChanged();
        }

        @Override
        public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(DDKHActivity.this).inflate(R.layout.adapter_huiyuan_type, parent, false);
            MyViewHold viewHold = new MyViewHold(inflate);
            return viewHold;
        }

        @Override
        public void onBindViewHolder(MyViewHold holder, int position) {
            // Each row shows the card type, its count and its share as the server's strings, e.g.
            // "265" and "85.18%", with no parsing.
            ListData.DataEntity dataEntity = lsit.get(position);
            holder.lefttext.setText(dataEntity.CardName);
            holder.middletext.setText(dataEntity.CardNameCount);
            holder.righttext.setText(dataEntity.Proportion);
        }

        @Override
        public int getItemCount() {
            return lsit.size();
        }

        public class MyViewHold extends RecyclerView.ViewHolder {
            TextView lefttext, righttext, middletext;

            public MyViewHold(View itemView) {
                super(itemView);
                lefttext = (TextView) itemView.findViewById(R.id.lefttext);
                righttext = (TextView) itemView.findViewById(R.id.righttext);
                middletext = (TextView) itemView.findViewById(R.id.middletext);
            }
        }
    }

    /**
     * Fetches the member, non-member and total summary for a slot; the same argument swap as in
     * GetdownData applies when MypostData is built.
     */
    private void GetData(String startdate, String enddate, final int turn) {
        if (hasnetwork) {
            LogTools.e("startdate", startdate);
            LogTools.e("enddate", enddate);
            ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Report/QueryIncomeCount"
                    , new MypostData(unitid, enddate, startdate), new VolleyListener() {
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
                            LogTools.e("到店客户", s);
                            DDKHEntity fromjson = MyGsonTools.fromjson(s, DDKHEntity.class);
                            String code = fromjson.Code;
                            if (code.equals("1")) {
                                DDKHEntity.DDData ddData = fromjson.Data.Data;
                                // A response for a slot that is no longer selected is only cached,
                                // and it appears when its tab is chosen.
                                if (turn == selectedTab) {
                                    String yestodaypeoplewithvip = ddData.Yestodaypeoplewithvip;
                                    String totalpeoplewithvip = ddData.Totalpeoplewithvip;
                                    // Blank values become "0" because getintdata would throw on an
                                    // empty string.
                                    if (IsEmptyTools.BolEpty(yestodaypeoplewithvip))
                                        yestodaypeoplewithvip = "0";
                                    if (IsEmptyTools.BolEpty(totalpeoplewithvip))
                                        totalpeoplewithvip = "0";
                                    // Each card shows the range total on its middle line and
                                    // yesterday's figure below; e.g. total "12.0" with yesterday
                                    // "" shows 12 and 昨日：0.
                                    mytext1.setMiddlename("" + getintdata(totalpeoplewithvip));
                                    mytext1.setDownname("昨日：" + getintdata(yestodaypeoplewithvip));

                                    String tolalpeopelwithnotvip = ddData.Tolalpeopelwithnotvip;
                                    String Yestodaypeopelwithnotvip = ddData.getYestodaypeopelwithnotvip();
                                    if (IsEmptyTools.BolEpty(tolalpeopelwithnotvip))
                                        tolalpeopelwithnotvip = "0";
                                    if (IsEmptyTools.BolEpty(Yestodaypeopelwithnotvip))
                                        Yestodaypeopelwithnotvip = "0";
                                    mytext2.setMiddlename("" + getintdata(tolalpeopelwithnotvip));
                                    mytext2.setDownname("昨日：" + getintdata(Yestodaypeopelwithnotvip));

                                    String totalpeople = ddData.Totalpeople;
                                    String Yestodaypeople = ddData.Yestodaypeople;
                                    if (IsEmptyTools.BolEpty(totalpeople))
                                        totalpeople = "0";
                                    if (IsEmptyTools.BolEpty(Yestodaypeople))
                                        Yestodaypeople = "0";
                                    mytext3.setMiddlename("" + getintdata(totalpeople));
                                    mytext3.setDownname("昨日：" + getintdata(Yestodaypeople));
                                }
                                // Cached after drawing, whichever slot it is, so the tab listener
                                // can redraw without a new request.
                                hashmap.put(turn, ddData);
                            } else if (code.equals("2")) {
                                DialogTools.ShowCustomDialog(DDKHActivity.this, fromjson.Info);
                            }
                        }
                    });
        }

    }

    /**
     * Cuts at the first dot and parses the integer part: "12.75" gives indexOf 2, then "12", then
     * 12; "7" gives 7. Anything else that is not a plain integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getintdata(String data) {
        int indexOf = data.indexOf(".");
        int t = Integer.valueOf(indexOf > 0 ? data.substring(0, indexOf) : data);
        return t;
    }

    private void InitView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        SelectDataView selectdata = (SelectDataView) findViewById(R.id.selectdata);
        datashow = (DateShowView) findViewById(R.id.datashow);
        item1 = (MemberDetailItemView) findViewById(R.id.item1);
        mytext1 = (ThreeTextView) findViewById(R.id.mytext1);
        mytext2 = (ThreeTextView) findViewById(R.id.mytext2);
        mytext3 = (ThreeTextView) findViewById(R.id.mytext3);
        MyRecyclerView recycleView = (MyRecyclerView) findViewById(R.id.recycleView);
        RecyclerView myRecyclerView = recycleView.getRecyclerView();
        img_back.setOnClickListener(this);
        txt_title.setText("到店客户");

        // With a company count of zero the branch row is hidden; otherwise it shows the current
        // FullName and opens the branch picker when clicked.
        int totalCompanycount = UserDataStore.getUserData(this).TotalCompanycount;
        if (totalCompanycount == 0) {
            item1.setVisibility(View.GONE);
        } else {
            item1.setVisibility(View.VISIBLE);
            String fullName = UserDataStore.getUserData(this).FullName;
            item1.setLeftText("分店");
            item1.setRightText(fullName);
        }
        mytext1.setTitlename("会员");
        mytext1.setMiddlename("");
        mytext1.setDownname("昨日：");

        mytext2.setTitlename("非会员");
        mytext2.setMiddlename("");
        mytext2.setDownname("昨日：");

        mytext3.setTitlename("总客户");
        mytext3.setMiddlename("");
        mytext3.setDownname("昨日：");

        selectdata.setData(listdata);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerView.setAdapter(mAdapter);
        recycleView.setTitle(listtitle);

        // The date view starts in today's mode to match the initial selectedTab.
        datashow.setTodayDate();
        datashow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeDate gates the custom query; when it fails, no request is sent and any
                // earlier custom data stays cached.
                boolean canclick = datashow.judgeDate();
                if (canclick) {
                    // A new dialog replaces the shared reference, so the responses that follow
                    // dismiss this one.
                    dialog = CustomProgressTools.showDialog(DDKHActivity.this, "正在加载...");
                    String[] autoStringDate = datashow.getAutoStringDate();
                    // Index 1 goes in as the first argument and index 0 as the second; after the
                    // swap in MypostData, StartTime is index 0 and EndTime is index 1.
                    GetData(autoStringDate[1], autoStringDate[0], other);
                    GetdownData(autoStringDate[1], autoStringDate[0], other);
                }
            }
        });

        selectdata.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Set before the cache check, so responses still in flight draw into the newly
                // chosen tab.
                selectedTab = position;
                // The summary cache decides: a cached slot redraws both halves, and an uncached
                // one blanks the counts and empties the table.
                if (hashmap.containsKey(position)) {
                    DDKHEntity.DDData ddData = hashmap.get(position);
                    String yestodaypeoplewithvip = ddData.Yestodaypeoplewithvip;
                    String totalpeoplewithvip = ddData.Totalpeoplewithvip;
                    if (IsEmptyTools.BolEpty(yestodaypeoplewithvip))
                        yestodaypeoplewithvip = "0";
                    if (IsEmptyTools.BolEpty(totalpeoplewithvip))
                        totalpeoplewithvip = "0";
                    mytext1.setMiddlename("" + getintdata(totalpeoplewithvip));
                    mytext1.setDownname("昨日：" + getintdata(yestodaypeoplewithvip));

                    String tolalpeopelwithnotvip = ddData.Tolalpeopelwithnotvip;
                    String Yestodaypeopelwithnotvip = ddData.getYestodaypeopelwithnotvip();
                    if (IsEmptyTools.BolEpty(tolalpeopelwithnotvip))
                        tolalpeopelwithnotvip = "0";
                    if (IsEmptyTools.BolEpty(Yestodaypeopelwithnotvip))
                        Yestodaypeopelwithnotvip = "0";
                    mytext2.setMiddlename("" + getintdata(tolalpeopelwithnotvip));
                    mytext2.setDownname("昨日：" + getintdata(Yestodaypeopelwithnotvip));

                    String totalpeople = ddData.Totalpeople;
                    String Yestodaypeople = ddData.Yestodaypeople;
                    if (IsEmptyTools.BolEpty(totalpeople))
                        totalpeople = "0";
                    if (IsEmptyTools.BolEpty(Yestodaypeople))
                        Yestodaypeople = "0";
                    mytext3.setMiddlename("" + getintdata(totalpeople));
                    mytext3.setDownname("昨日：" + getintdata(Yestodaypeople));

                    List<ListData.DataEntity> dataEntities = hashmapdown.get(position);
                    mAdapter.setData(dataEntities);

                } else {
                    mytext1.setMiddlename("");
                    mytext1.setDownname("昨日：");

                    mytext2.setMiddlename("");
                    mytext2.setDownname("昨日：");

                    mytext3.setMiddlename("");
                    mytext3.setDownname("昨日：");
                    mAdapter.setData();
                }

                // Puts the date view in the mode of the tab's range; positions outside 0–2 leave
                // it unchanged.
                switch (position) {
                    case 0:
                        datashow.setTodayDate();
                        break;
                    case 1:
                        datashow.setMouthDate();
                        break;
                    case 2:
                        datashow.setSelfDate();
                        break;
                    default:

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

        item1.setViewClickable(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MDXZActivity; branch changes are handled in onUserEvent when a
                // FendianEvent is posted.
                Intent intent = new Intent(DDKHActivity.this, MDXZActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Runs on the main thread so it can touch the views. It clears both caches, switches unitid to
     * the chosen branch and reloads slots 0 and 1; the custom slot stays empty until the date
     * button is used again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(FendianEvent event) {
        CompanyListEntity entity = event.entity;
        hashmap.clear();
        hashmapdown.clear();
        // Appending "" turns the id into the String that MypostData carries.
        unitid = entity.CompanyInformationID + "";
        String fullName = entity.FullName;
        item1.setLeftText("分店");
        item1.setRightText(fullName);
        String todayDate = datashow.getTodayDate();
        String mouthData = datashow.getMouthData();
        GetData(todayDate, todayDate, today);
        GetdownData(todayDate, todayDate, today);
        GetData(todayDate, mouthData, sevenday);
        GetdownData(todayDate, mouthData, sevenday);
    }

    @Override
    public void netListener(boolean hasnetwork) {
        this.hasnetwork = hasnetwork;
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
        // Dismissed on pause so the loading dialog does not stay on screen while the activity is
        // in the background.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Request body passed to both report endpoints: the branch id and the date range.
     */
    private class MypostData {
        String UnitID;
        String StartTime;
        String EndTime;

        private MypostData(String unitID, String startTime, String endTime) {
            UnitID = unitID;
            StartTime = startTime;
            EndTime = endTime;
        }
    }

    //获取下半部分的数据的
    public class ListData extends ResultEntity {


        /**
         * Data : {"List":[{"CardName":"临时卡","Proportion":"85.18%","CardNameCount":"265"},{"CardName":"会员年卡","Proportion":"6.43%","CardNameCount":"20"},{"CardName":"消费卡","Proportion":"5.14%","CardNameCount":"16"},{"CardName":"会员季卡","Proportion":"1.61%","CardNameCount":"5"},{"CardName":"会员半年卡","Proportion":"0.64%","CardNameCount":"2"},{"CardName":"被包月车","Proportion":"0.64%","CardNameCount":"2"},{"CardName":"会员月卡","Proportion":"0.32%","CardNameCount":"1"},{"CardName":"会员次卡","Proportion":"0.00%","CardNameCount":"0"}]}
         */

        public DownData Data;

        /**
         * One table row; all three values stay strings as the server sends them, and MyAdapter
         * sets them directly as text.
         */
        public class DataEntity {
            /**
             * CardName : 临时卡
             * Proportion : 85.18%
             * CardNameCount : 265
             */

            public String CardName;
            public String Proportion;
            public String CardNameCount;
        }

        /**
         * Matches the Data object, whose List array fills the adapter.
         */
        public class DownData {
            /**
             * List : [{"CardName":"临时卡","Proportion":"85.18%","CardNameCount":"265"},{"CardName":"会员年卡","Proportion":"6.43%","CardNameCount":"20"},{"CardName":"消费卡","Proportion":"5.14%","CardNameCount":"16"},{"CardName":"会员季卡","Proportion":"1.61%","CardNameCount":"5"},{"CardName":"会员半年卡","Proportion":"0.64%","CardNameCount":"2"},{"CardName":"被包月车","Proportion":"0.64%","CardNameCount":"2"},{"CardName":"会员月卡","Proportion":"0.32%","CardNameCount":"1"},{"CardName":"会员次卡","Proportion":"0.00%","CardNameCount":"0"}]
             */

            public List<DataEntity> List;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering FendianEvent to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
