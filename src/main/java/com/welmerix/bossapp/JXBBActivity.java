/*
 * Shows a performance report with two ranked tables, sales commission and construction commission,
 * for one branch and date range. On start and on each branch-change event it posts four requests:
 * today and this month for both tables. Each parsed result is cached by query type (0 today, 1
 * month, 2 custom) in hashmap and hashmapdown. Switching tabs redraws today and month from those
 * caches, while the custom tab fills only after its query button passes the date check. A response
 * is drawn at once only when its query type equals the selected tab.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.CompanyListEntity;
import com.welmerix.databean.JXBBEntity;
import com.welmerix.inteface.FendianEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JXBBActivity extends AppCompatActivity implements View.OnClickListener {
    private CustomProgressTools dialog;
    private DateShowView datashow;
    private MemberDetailItemView item1;
    /**
     * These three values are both tab positions, matching the order of listdata (今日, 本月, 自定义), and
     * keys of the two caches.
     */
    private int today=0,sevenday=1,other=2;//查询的类别，0表示今日，1表示本月，其他表示自定义
    private ArrayList<String> listdata=new ArrayList<>();//储存选择日期的集合
    /**
     * Every response callback reads this value; a result is drawn only if its query type equals
     * it.
     */
    private int selectedtab=0;//当前选中的标签位置
    /**
     * Starts as the user's own company ID and is replaced by the branch ID from each FendianEvent.
     */
    private String unitid="";//接口必须的编码
    JXBBDetailView xiaoshouticheng;//销售提成
    JXBBDetailView shigongticheng;//施工提成
    private HashMap<Integer,List<List<String>>> hashmap=new HashMap<>();//按查询类别缓存销售提成数据
    /**
     * Same cache for the construction commission table, keyed the same way.
     */
    private HashMap<Integer,List<List<String>>> hashmapdown=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jxbb);
        MyActivityManager.getInstance().pushOneActivity(this);
        // Registered here and unregistered in onDestroy, so branch-change events reach this screen
        // for its whole life.
        EventBus.getDefault().register(this);
        initView();
        // Set after initView but before any request, since each request body copies unitid when it
        // is built.
        unitid = UserDataStore.getUserData(this).CompanyInformationID;
        // Any success or error callback of the four requests below dismisses this shared dialog.
        dialog=CustomProgressTools.showDialog(this,"正在加载...");
        String todayDate = datashow.getTodayDate();
        String mouthData = datashow.getMouthData();
       //初始化时的请求
        GettopData(todayDate,todayDate,today);
        GetdownData(todayDate,todayDate, today);
        //下面这两个请求是为了实现切换界面而不加载
        GettopData(mouthData,todayDate,sevenday);
        // GetdownData takes the end date first, so today is the end and the month value the start,
        // the same range as the sales request above.
        GetdownData(todayDate,mouthData,sevenday);
    }


    /**
     * Must run before datashow or either table is used, since it looks up and configures them.
     */
    public void initView(){
        // The sales table has four columns and the construction table three, and the row builders
        // in GettopData and GetdownData must produce the same counts, total row included.
        ArrayList<String> listtitlexs=new ArrayList<>();
        ArrayList<String> listtitlesg=new ArrayList<>();
        listtitlexs.add("排名");
        listtitlexs.add("姓名");
        listtitlexs.add("业绩");
        listtitlexs.add("提成");
        listtitlesg.add("排名");
        listtitlesg.add("姓名");
        listtitlesg.add("提成");
        ImageView img_back= (ImageView) findViewById(R.id.img_back);
        TextView txt_title= (TextView) findViewById(R.id.txt_title);
        item1= (MemberDetailItemView) findViewById(R.id.item1);
        txt_title.setText("绩效报表");
        int totalCompanycount = UserDataStore.getUserData(this).TotalCompanycount;//当前用户分店的数量
        // A count of 0 hides the branch row, so the branch picker cannot be opened.
        if (totalCompanycount==0)
            item1.setVisibility(View.GONE);
        else {
            item1.setVisibility(View.VISIBLE);
            String fullName = UserDataStore.getUserData(this).FullName;
            item1.setLeftText("分店");
            item1.setRightText(fullName);
        }
        //给返回箭头设置点击事件
        img_back.setOnClickListener(this);
        SelectDataView selectdata= (SelectDataView) findViewById(R.id.selectdata);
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
        //自定义时间控件查询按钮设置点击事件
        datashow.btnSetOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom query runs only when the date view accepts the chosen dates;
                // otherwise nothing is sent and no dialog appears.
                boolean cando = datashow.judgeDate();
                if (cando) {
                    dialog=CustomProgressTools.showDialog(JXBBActivity.this,"正在加载...");
                    String[] autoStringDate = datashow.getAutoStringDate();
                    GettopData(autoStringDate[0],autoStringDate[1],other);
                    // End date first again: the second entry of the pair is the end and the first
                    // the start, matching the sales call.
                    GetdownData(autoStringDate[1],autoStringDate[0],other);
                }
            }
        });
        selectdata.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                selectedtab = position;
                // Custom results are never restored from the cache, while today and month reuse
                // stored rows. If a tab's rows have not arrived yet, the table keeps its current
                // rows until the response draws them.
                if (hashmap.containsKey(position)&& position != other) {
                    List<List<String>> lists = hashmap.get(position);
                    xiaoshouticheng.setContents(lists, null);
                }
                if (hashmapdown.containsKey(position)&& position != other) {
                    List<List<String>> lists = hashmapdown.get(position);
                    shigongticheng.setContents(lists, null);
                }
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

        // The branch row, when visible, opens MDXZActivity.
        item1.setViewClickable(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(JXBBActivity.this,MDXZActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the main thread when a FendianEvent is posted and switches the whole report to that
     * branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(FendianEvent event) {
        CompanyListEntity entity = event.entity;
        // Both caches are cleared first, so a tab switch can never restore rows of the previous
        // branch.
        hashmap.clear();
        hashmapdown.clear();
        // Must be set before the four requests below, because each request copies it.
        unitid = entity.CompanyInformationID+"";
        String fullName = entity.FullName;
        item1.setLeftText("分店");
        item1.setRightText(fullName);
        String todayDate = datashow.getTodayDate();
        String mouthData = datashow.getMouthData();
        // Same four requests as onCreate, but no new dialog is shown here.
        GettopData(todayDate,todayDate,today);
        GetdownData(todayDate,todayDate, today);
        GettopData(mouthData,todayDate,sevenday);
        GetdownData(todayDate,mouthData,sevenday);
    }
    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the screen.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
    /**
     * 销售提成的请求网络
     * @param startdate  开始日期
     * @param enddate   结束日期
     * @param turn  标志位，0表示今日，1表示本月，其他表示自定义
     */
    private void GettopData(String startdate,String enddate,final int turn) {
        // Posts the branch code and range to the sales commission endpoint; turn decides where the
        // result is cached and whether it is drawn now.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Report/QuerySaleChouCheng", new MypostData(unitid,startdate,enddate), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only the dialog closes; the cache is untouched, so the tab keeps its
                // previous rows.
                if (dialog!=null)dialog.dismiss();
            }
            @Override
            public void onResponse(String s) {
                if (dialog!=null)dialog.dismiss();
                LogTools.e("销售提成",s);
                JXBBEntity fromjson = MyGsonTools.fromjson(s, JXBBEntity.class);
                String code = fromjson.Code;
                // Code "1" is success, code "2" shows the server's Info text in a dialog, and any
                // other code is ignored.
                if (code.equals("1")) {
                    String totalMoeny = fromjson.Data.TotalMoeny;//合计字段
                    List<JXBBEntity.JXBBTity> list = fromjson.Data.List;
                    List<List<String>> contents=new ArrayList<>();
                    // Rank is the 1-based position in the received list, so the server's order
                    // sets the ranking. For example, two entries give rows ranked "1" and "2",
                    // followed by the total row.
                    for (int i = 0; i <list.size() ; i++) {
                        JXBBEntity.JXBBTity jxbbTity = list.get(i);
                        List<String> listst=new ArrayList<>();
                        listst.add(i+1+"");
                        listst.add(jxbbTity.workusername);
                        listst.add(jxbbTity.YeJi);
                        listst.add(jxbbTity.SingleMoney);
                        contents.add(listst);
                    }
                    // Three blanks then the total, so it lines up under the fourth, commission
                    // column.
                    List<String> listlast=new ArrayList<>();
                    listlast.add("");
                    listlast.add("");
                    listlast.add("");
                    listlast.add("合计："+totalMoeny);
                    contents.add(listlast);
                    // Only results for the currently selected tab are drawn on arrival. Others are
                    // only stored until their tab is picked.
                    if (turn == selectedtab) {
                        xiaoshouticheng.setContents(contents,null);
                    }
                    // Stored even when drawn, so switching back to this tab shows it without a new
                    // request.
                    hashmap.put(turn,contents);
                }else if(code.equals("2")){
                    DialogTools.ShowCustomDialog(JXBBActivity.this,fromjson.Info);
                }
            }
        });
    }

    /**
     * 施工提成的请求网络
     * @param enddate  结束日期
     * @param startdate  开始日期
     * @param turn  标志位，0表示今日，1表示本月，其余表示自定义
     */
    public void  GetdownData(String enddate,String startdate,final int turn) {
        // Same flow as GettopData, against the construction commission endpoint and with
        // three-column rows.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Report/QueryWorkChouCheng", new MypostData(unitid,startdate,enddate), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog!=null)dialog.dismiss();
            }

            @Override
            public void onResponse(String s) {
                if (dialog!=null)dialog.dismiss();
                LogTools.e("施工提成",s);
                JXBBEntity fromjson = MyGsonTools.fromjson(s, JXBBEntity.class);
                String code = fromjson.Code;
                if (code.equals("1")) {
                    String totalMoeny = fromjson.Data.TotalMoeny;//合计字段
                    List<JXBBEntity.JXBBTity> list = fromjson.Data.List;
                    List<List<String>> contents=new ArrayList<>();
                    for (int i = 0; i <list.size() ; i++) {
                        JXBBEntity.JXBBTity jxbbTity = list.get(i);
                        List<String> listst=new ArrayList<>();
                        listst.add(i+1+"");
                        listst.add(jxbbTity.workusername);
                        listst.add(jxbbTity.SingleMoney);
                        contents.add(listst);
                    }
                    // Two blanks then the total, so it sits in the third, commission column.
                    List<String> listlast=new ArrayList<>();
                    listlast.add("");
                    listlast.add("");
                    listlast.add("合计："+totalMoeny);
                    contents.add(listlast);
                    // Same rule as the sales list: results for other tabs wait in the cache until
                    // their tab is picked.
                    if (turn == selectedtab) {
                        shigongticheng.setContents(contents,null);
                    }
                    hashmapdown.put(turn,contents);
                }else if(code.equals("2")){
                    DialogTools.ShowCustomDialog(JXBBActivity.this,fromjson.Info);
                }

            }
        });
    }

    /**
     * Request body of both endpoints: branch code plus start and end date strings, fixed when the
     * object is built.
     */
    private class MypostData{
        String UnitID;//分店编码
        String StartTime;//开始时间
        String EndTime;//结束时间

        private MypostData(String unitID, String startTime, String endTime) {
            UnitID = unitID;
            StartTime = startTime;
            EndTime = endTime;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library sees when this screen is shown
        // and hidden.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the subscription made in onCreate so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
