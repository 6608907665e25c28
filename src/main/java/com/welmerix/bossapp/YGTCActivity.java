/*
 * Shows two commission tables for the logged-in employee: a sales table on top and a work table
 * below, each for today, the current month or a custom date range. onCreate sends four POST
 * requests together: both reports for today under key 0 and both for the month under key 1. Each
 * response turns its rows into string lists plus a total row, caches them in hashmap or
 * hashmapdown under its key, and draws them only if that key is still the selected tab. Switching
 * tabs redraws the cached tables for keys 0 and 1 and updates the date view, while key 2 is only
 * filled by a fresh request from the date button. The shared selectedTab is what lets responses
 * arrive in any order without the wrong period being shown.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.YGJXBBEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DateShowView;
import com.welmerix.myui.JXBBDetailView;
import com.welmerix.myui.MemberDetailItemView;
import com.welmerix.myui.SelectDataView;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YGTCActivity extends BaseActivity implements View.OnClickListener{

    private DateShowView datashow;
    private CustomProgressTools dialog;

    /**
     * Tab keys equal the tab positions set in initView: 0 for 今日, 1 for 本月 (held in sevenday), 2
     * for 自定义.
     */
    private int today=0;
    private int sevenday=1;
    private int other=2;
    /**
     * Read by every response callback to decide whether its rows go on screen; it starts at 0, the
     * first tab.
     */
    private int selectedTab=today;
    private ArrayList<String> listdata=new ArrayList<>();
    /**
     * Sales rows cached per tab key; each new response for a key replaces the earlier rows for it.
     */
    private HashMap<Integer,List<List<String>>> hashmap=new HashMap<>();
    /**
     * The same cache for the work table, keyed the same way.
     */
    private HashMap<Integer,List<List<String>>> hashmapdown=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jxbb);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
        // One dialog covers all four startup requests; each callback dismisses the dialog held by
        // this field, so the first response to arrive closes it.
        dialog= CustomProgressTools.showDialog(this,"正在加载...");
        String todayDate=datashow.getTodayDate();
        String mouthData=datashow.getMouthData();
        //先加载今日
        GettopData(todayDate,todayDate,today);
        GetdownData(todayDate,todayDate,today);
        // 再加载本月
        GettopData(mouthData,todayDate,sevenday);
        // The month requests run from getMouthData() up to today's date.
        GetdownData(mouthData,todayDate,sevenday);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jxbb;
    }

    JXBBDetailView shigongticheng,xiaoshouticheng;

    public void initView(){
        // Two separate lists with the same titles, one per table; their order matches the cell
        // order the response handlers build: item name, worker name, performance, commission.
        ArrayList<String> listtitlexs=new ArrayList<>();
        ArrayList<String> listtitlesg=new ArrayList<>();
        listtitlexs.add("项目");
        listtitlexs.add("姓名");
        listtitlexs.add("业绩");
        listtitlexs.add("提成");

        listtitlesg.add("项目");
        listtitlesg.add("姓名");
        listtitlesg.add("业绩");
        listtitlesg.add("提成");

        ImageView img_back= (ImageView) findViewById(R.id.img_back);
        TextView txt_title= (TextView) findViewById(R.id.txt_title);
        MemberDetailItemView item1= (MemberDetailItemView) findViewById(R.id.item1);
        txt_title.setText("员工提成报表");

        String fullName= UserDataStore.getUserData(this).FullName;
        // The left text is blank and the right text shows the logged-in user's full name.
        item1.setLeftText("");
        item1.setRightText(fullName);
        img_back.setOnClickListener(this);
        SelectDataView selectdata= (SelectDataView) findViewById(R.id.selectdata);
        // Insertion order fixes the tab positions, which must stay in step with the today,
        // sevenday and other keys.
        listdata.add("今日");
        listdata.add("本月");
        listdata.add("自定义");
        selectdata.setData(listdata);
        datashow= (DateShowView) findViewById(R.id.datashow);
        datashow.setTodayDate();

        xiaoshouticheng= (JXBBDetailView) findViewById(R.id.xiaoshouticheng);
        xiaoshouticheng.setTitles(listtitlexs);
        shigongticheng= (JXBBDetailView) findViewById(R.id.shigongticheng);
        shigongticheng.setTitles(listtitlesg);

        /**
         * 日期筛选
         */
        datashow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is requested unless judgeDate() returns true.
                boolean canclick=datashow.judgeDate();
                if (canclick){
                    // A new dialog replaces the field's reference, so the callbacks of this query
                    // dismiss this one.
                    dialog= CustomProgressTools.showDialog(YGTCActivity.this,"正在加载...");
                    String[] datastrings=datashow.getAutoStringDate();
                    // Custom results are stored under key 2 and drawn only if the custom tab is
                    // still selected when they arrive.
                    GettopData(datastrings[0],datastrings[1],other);
                    GetdownData(datastrings[0],datastrings[1],other);
                }
            }
        });
        selectdata.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position  = tab.getPosition();
                // Set before the cache lookup so responses still in flight compare against the
                // newly selected tab.
                selectedTab = position;
                // The custom tab never redraws from the cache; switching from the month tab to the
                // custom tab leaves the month rows visible until a custom query returns. A key
                // that has no cached rows yet also leaves the tables as they were, and its pending
                // response draws them when it arrives because its turn now matches selectedTab.
                if (hashmap.containsKey(position)&&position!=other){
                    List<List<String>> list= hashmap.get(position);
                    xiaoshouticheng.setContents(list,null);
                }
                if (hashmapdown.containsKey(position)&&position!=other){
                    List<List<String>> list= hashmapdown.get(position);
                    shigongticheng.setContents(list,null);
                }
                // Only the date display changes here; no request is sent for tabs 0 and 1, since
                // their data was loaded in onCreate.
                switch (position){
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    private  class  MypostData{
        /**
         * Request body for both report calls: company id, start and end date, and the logged-in
         * employee's name.
         */
        String UnitID,StartTime,EndTime,EmployeeName;

        private MypostData(String unitID, String startTime, String endTime, String employeeName) {
            UnitID = unitID;
            StartTime = startTime;
            EndTime = endTime;
            EmployeeName = employeeName;
        }
    }

    /**
     * 获取销售提成报表
     * @param startdate
     * @param enddate
     */
    private void GettopData(String startdate, String enddate, final int turn){
        // Company id and employee name are read from the stored user data each time a request is
        // made.
        String unitid= UserDataStore.getUserData(this).CompanyInformationID;
        String employeeName= UserDataStore.getUserData(this).EmployeeName;
        ZGHttpUtils.getDataByHttpPost(YGTCActivity.this, IntefaceUrl.preurl + "/Api/Report/QuerySaleChouChengByName",
                new MypostData(unitid, startdate, enddate, employeeName), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only closes the dialog; nothing is cached, so the table keeps
                // its previous rows.
                if (dialog!=null){
                    dialog.dismiss();
                }
        }

        @Override
        public void onResponse(String s) {
            if (dialog!=null){
                dialog.dismiss();
            }
            LogTools.e("销售提成", s);
            YGJXBBEntity fromjson = MyGsonTools.fromjson(s, YGJXBBEntity.class);
            String code = fromjson.Code;
            // Code "1" builds the table, code "2" shows the server's Info text in a dialog, and
            // any other code changes nothing apart from closing the dialog.
            if (code.equals("1")) {
                String totalMoeny = fromjson.Data.TotalMoeny;
                List<YGJXBBEntity.JXBBTity> list = fromjson.Data.List;
                List<List<String>> contents = new ArrayList<>();
                // Each entry becomes one four-cell row in the column order of listtitlexs.
                for (int i = 0; i < list.size(); i++) {
                    YGJXBBEntity.JXBBTity jxbbTity = list.get(i);
                    List<String> listst = new ArrayList<>();
                    listst.add(jxbbTity.ItemName);
                    listst.add(jxbbTity.workusername);
                    listst.add(jxbbTity.YeJi);
                    listst.add(jxbbTity.SingleMoney);
                    contents.add(listst);
                }
                // The total row has three blank cells and "合计：" plus TotalMoeny in the commission
                // column; for example, two entries give three rows, and an empty list gives only
                // the total row.
                List<String> listlast = new ArrayList<>();
                listlast.add("");
                listlast.add("");
                listlast.add("");
                listlast.add("合计：" + totalMoeny);
                contents.add(listlast);

                // Every result is stored. Only the result for the tab that is currently selected
                // replaces the visible table.
                if (turn == selectedTab) {
                    xiaoshouticheng.setContents(contents, null);
                }

                // Cached after drawing, so a later switch back to this tab shows these rows
                // without a new request.
                hashmap.put(turn, contents);
            } else if (code.equals("2")) {
                DialogTools.ShowCustomDialog(YGTCActivity.this, fromjson.Info);
            }
        }
    });
}

    /**
     * 获取施工提成报表
     * @param startdate
     * @param enddate
     */
    public void GetdownData(String startdate, String enddate, final int turn){
        String unitid= UserDataStore.getUserData(this).CompanyInformationID;
        String employeeName= UserDataStore.getUserData(this).EmployeeName;
        // Same flow as GettopData, against the work commission endpoint and with the same request
        // body.
        ZGHttpUtils.getDataByHttpPost(YGTCActivity.this, IntefaceUrl.preurl + "/Api/Report/QueryWorkChouChengByName", new MypostData(unitid, startdate, enddate, employeeName), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // As with the sales table, an error only closes the dialog and leaves the work
                // table unchanged.
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
            @Override
            public void onResponse(String s) {
                if (dialog!=null){
                    dialog.dismiss();
                }
                LogTools.e("施工提成",s);
                YGJXBBEntity fromjson = MyGsonTools.fromjson(s,YGJXBBEntity.class);
                String code=fromjson.Code;
                if (code.equals("1")){
                    String totalMoeny=fromjson.Data.TotalMoeny;
                    List<YGJXBBEntity.JXBBTity> list=fromjson.Data.List;
                    List<List<String>> contents=new ArrayList<>();
                    // Rows follow the column order of listtitlesg.
                    for (int i=0 ;i<list.size();i++){
                        YGJXBBEntity.JXBBTity jxbbTity=list.get(i);
                        List<String> listst=new ArrayList<>();
                        listst.add(jxbbTity.ItemName);
                        listst.add(jxbbTity.workusername);
                        listst.add(jxbbTity.YeJi);
                        listst.add(jxbbTity.SingleMoney);
                        contents.add(listst);
                    }

                    // The total row has the same layout as in the sales table, so the total sits
                    // in the last column.
                    List<String> listlast=new ArrayList<>();
                    listlast.add("");
                    listlast.add("");
                    listlast.add("");
                    listlast.add("合计："+totalMoeny);
                    contents.add(listlast);

                    // The same rule as for the sales table: only the selected tab's result is drawn.
                    if (turn==selectedTab){
                        shigongticheng.setContents(contents,null);
                    }
                    // Stored under the same tab key as the matching sales result, so a tab switch
                    // redraws both tables from matching periods.
                    hashmapdown.put(turn,contents);
                }else if (code.equals("2")){
                    DialogTools.ShowCustomDialog(YGTCActivity.this,fromjson.Info);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent's onResume here is paired with its onPause below for session timing.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
