/*
 * Shows a paged payables or receivables report in a four-column refresh list, with a total shown
 * above it. Callers set mActivityType and postSFKClass before init. init labels the headers by
 * type: "YFK" gives the payables wording and any other value gives the receivables wording. init
 * then starts the first load if a request exists. startHttpReqeust clears the accumulated result
 * and loads a page. reloadData moves to the next page through reloadHttpRequest. Both paths end in
 * initData, which merges pages into fkResultEntity and redraws every row.
 */
package com.welmerix.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.bossapp.R;
import com.welmerix.databean.FKEntity;
import com.welmerix.databean.FKResultEntity;
import com.welmerix.databean.PostSFKClass;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.JXBBDetailRefreshView;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class FKFragment extends BaseFragment {


    public PostSFKClass postSFKClass;

    JXBBDetailRefreshView jxbbDetailRefreshView;
    //  应付总额
    TextView type;

    private TextView tv_total_money;

    private FKResultEntity fkResultEntity;

    public String mActivityType = "";

    private DialogProxy dialogProxy = new DialogProxy();

    /**
     * Keeps the part before the first space: "A B" gives "A", text without a space is returned
     * whole, and " x" gives an empty string.
     */
    public String jiequshijian(String myTime) {
        String[] array = myTime.split(" ");

        String result;
        if (array.length > 1) {
            result = array[0];
        } else {
            result = myTime;
        }

        return result;
    }

    @Override
    public void init() {
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sk, null);
        jxbbDetailRefreshView = (JXBBDetailRefreshView) v.findViewById(R.id.detail_view);

        // The two header sets differ only in the second column and the total label.
        List<String> datas = new ArrayList<String>();


        type = (TextView) v.findViewById(R.id.tv_type);
        tv_total_money = (TextView) v.findViewById(R.id.tv_total_money);

        if (mActivityType.equals("YFK")) {
            type.setText("应付总额：");
            datas.add("发生日期");
            datas.add("单位");
            datas.add("应收日期");
            datas.add("金额");
        } else {
            type.setText("应收总额：");
            datas.add("发生日期");
            datas.add("客户");
            datas.add("应收日期");
            datas.add("金额");
        }


        jxbbDetailRefreshView.setTitles(datas);
        // Matches the four titles and the four values initData puts in each row.
        jxbbDetailRefreshView.itemcount = 4;
        jxbbDetailRefreshView.setSuperView(FKFragment.this);
        if (postSFKClass != null) {
            Log.e("starttime", "" + postSFKClass.StartTime);
            Log.e("endtime", "" + postSFKClass.EndTime);
            startHttpReqeust(postSFKClass);
        }


    }


    public void startHttpReqeust(Object object) {

        // With the stored result cleared, the next initData treats the reply as a first page and
        // replaces rather than appends.
        fkResultEntity = null;
        // The list is locked for the request and unlocked only in onResponse; onErrorResponse just
        // closes the dialog.
        jxbbDetailRefreshView.setListViewEnable(false);
        dialogProxy.showLoadingDailog(getActivity());
        ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/api/Report/QueryAccountspayable", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();

            }

            @Override
            public void onResponse(String s) {

                // A null parse result is dropped by the guards in initData.
                FKResultEntity fkResultEntity1 = MyGsonTools.fromjson(s, FKResultEntity.class);

                initData(fkResultEntity1);

                dialogProxy.dismissDialog();
                jxbbDetailRefreshView.setListViewEnable(true);

            }
        });
    }


    /**
     * The paging path: it shows no loading dialog and stops the view's refresh indicator when
     * done.
     */
    public void reloadHttpRequest(Object object) {
        jxbbDetailRefreshView.setListViewEnable(false);
        ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/api/Report/QueryAccountspayable", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                postSFKClass.PageIndex--;
                jxbbDetailRefreshView.stopRefresh();
                jxbbDetailRefreshView.setListViewEnable(true);


            }

            @Override
            public void onResponse(String s) {
                Log.e("s", "" + s);

                FKResultEntity fkResultEntity1 = MyGsonTools.fromjson(s, FKResultEntity.class);

                initData(fkResultEntity1);

                jxbbDetailRefreshView.stopRefresh();
                jxbbDetailRefreshView.setListViewEnable(true);


            }
        });
    }


    /**
     * Moves to the next page before the request. The index is moved back if the request fails,
     * so a retry fetches the same page.
     */
    public void reloadData() {
        if (postSFKClass != null) {
            postSFKClass.PageIndex++;
            reloadHttpRequest(postSFKClass);
        }
    }

    /**
     * The first non-empty reply is stored whole; rows from later pages are appended to its list
     * and the full table is rebuilt. For example, a 20-row page followed by a 5-row page shows 25
     * rows.
     */
    private void initData(FKResultEntity fkResultEntity1) {

        if (fkResultEntity1 == null) return;

        if (fkResultEntity1.Data == null) return;

        if (fkResultEntity1.Data.List == null) return;
        // An empty later page keeps the current rows and total, which ends paging quietly.
        if (fkResultEntity1.Data.List.size() == 0 && fkResultEntity != null) return;


        if (fkResultEntity == null) {
            fkResultEntity = fkResultEntity1;
        } else {
            fkResultEntity.Data.List.addAll(fkResultEntity1.Data.List);
        }


        List<List<String>> datas;
        datas = new ArrayList<>();
        FKEntity FKEntity;
        List<FKEntity> FKEntities = fkResultEntity.Data.List;
        int count = FKEntities.size();
        for (int i = 0; i < count; i++) {
            FKEntity = FKEntities.get(i);
            List<String> data = new ArrayList<String>();
            //  BalanceDT：应收 发生日期  CustomerName： 应收 客户
            data.add(jiequshijian(FKEntity.BalanceDT));
            data.add(FKEntity.CustomerName);
            data.add(jiequshijian(FKEntity.WillPayDT));
            data.add(FKEntity.NotPay);
            datas.add(data);
        }


        jxbbDetailRefreshView.setContent(datas);

        // The total always comes from the first stored reply, because later pages add only rows.
        tv_total_money.setText(fkResultEntity.Data.Data);
    }

}
