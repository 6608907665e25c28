/*
 * Shows a paged receivables report as a four-column table with a total amount above it. init
 * inflates the layout, picks the header labels from mActivityType, and loads the first page
 * through startHttpReqeust if postSFKClass is already set. reloadData advances PageIndex and
 * fetches the next page through reloadHttpRequest. Both requests pass the parsed result to
 * initData, which appends it to the rows kept in sfkResultEntity and redraws the whole table.
 */
package com.welmerix.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.bossapp.R;
import com.welmerix.databean.PostSFKClass;
import com.welmerix.databean.SFKDataEntity;
import com.welmerix.databean.SFKEntity;
import com.welmerix.databean.SFKResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.JXBBDetailRefreshView;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应收款
 */
public class SKFragment extends BaseFragment {
    /**
     * Must be set before init runs. "YFK" switches the title and header labels, and any other
     * value keeps the receivable labels.
     */
    public String mActivityType = "";//YFK 应付款
    JXBBDetailRefreshView jxbbDetailRefreshView;
    private DialogProxy dialogProxy = new DialogProxy();

    @Override
    public void init() {
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sk, null);

        jxbbDetailRefreshView = (JXBBDetailRefreshView) v.findViewById(R.id.detail_view);
        List<String> datas = new ArrayList<>();

        type = (TextView) v.findViewById(R.id.tv_type);
        tv_total_money = (TextView) v.findViewById(R.id.tv_total_money);

        // Only the labels change here: initData always fills rows from CarNumber, CustomerName,
        // WillPayDT and NotPay, whichever headers are shown.
        if (mActivityType.equals("YFK")) {

            type.setText("应付总额：");

            datas.add("发生日期");
            datas.add("单位");
            datas.add("应收日期");
            datas.add("金额");
        } else {
            type.setText("应收总额：");

            datas.add("车牌");
            datas.add("客户");
            datas.add("应收日期");
            datas.add("金额");
        }

        jxbbDetailRefreshView.setTitles(datas);
        // Four matches the four header labels and the four strings that initData puts in each row.
        jxbbDetailRefreshView.itemcount = 4;
        jxbbDetailRefreshView.setSuperView(this);

        // If the request parameters are not set before init, nothing loads until startHttpReqeust
        // is called directly.
        if (postSFKClass != null) {
            startHttpReqeust(postSFKClass);
        }
    }

    public PostSFKClass postSFKClass;
    TextView type;

    /**
     * 开始请求网络数据
     */
    public void startHttpReqeust(Object object) {

        // Clearing the accumulated result makes initData start a fresh table instead of appending
        // to an earlier query's rows.
        sfkResultEntity = null;
        jxbbDetailRefreshView.setListViewEnable(false);
        dialogProxy.showLoadingDailog(getActivity());
        ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/api/Report/QueryReceivableAccount", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure, an entity with an empty list is passed on. initData drops it at its
                // first check, so the only effect is closing the dialog and enabling the list
                // again.
                SFKResultEntity sfkResultEntity = new SFKResultEntity();
                sfkResultEntity.Data = new SFKDataEntity();
                sfkResultEntity.Data.Data = "11212";
                sfkResultEntity.Data.List = new ArrayList<>();

                initData(sfkResultEntity);
                dialogProxy.dismissDialog();
                jxbbDetailRefreshView.setListViewEnable(true);
            }

            @Override
            public void onResponse(String s) {
                Log.e("s", "" + s);
                SFKResultEntity sfkResultEntity = MyGsonTools.fromjson(s, SFKResultEntity.class);
                initData(sfkResultEntity);
                dialogProxy.dismissDialog();
                jxbbDetailRefreshView.setListViewEnable(true);
            }
        });
    }

    /**
     * 重新请求网络数据
     */
    public void reloadHttpRequest(Object object) {
        // The list is disabled while a page loads. On error the refresh indicator stops and the
        // list is enabled again.
        jxbbDetailRefreshView.setListViewEnable(false);
        ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/api/Report/QueryReceivableAccount", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Undoes the increment from reloadData so that the next attempt asks for the same
                // page. For example, PageIndex 2 becomes 3 for the request and goes back to 2 on
                // error.
                postSFKClass.PageIndex--;
                jxbbDetailRefreshView.stopRefresh();
                jxbbDetailRefreshView.setListViewEnable(true);
            }

            @Override
            public void onResponse(String s) {
                Log.e("s", "" + s);
                SFKResultEntity sfkResultEntity = MyGsonTools.fromjson(s, SFKResultEntity.class);
                initData(sfkResultEntity);
                jxbbDetailRefreshView.stopRefresh();
                jxbbDetailRefreshView.setListViewEnable(true);
            }
        });

    }

    /**
     * Does nothing until postSFKClass is set.
     */
    public void reloadData() {
        if (postSFKClass != null) {

            postSFKClass.PageIndex++;
            reloadHttpRequest(postSFKClass);
        }
    }

    private SFKResultEntity sfkResultEntity;

    //初始化 数据
    private void initData(SFKResultEntity entity) {

        // A null, unparsable or empty page leaves the current rows and the total untouched.
        if (entity == null || entity.Data == null || entity.Data.List == null || entity.Data.List.size() == 0)
            return;


        // The first non-empty response becomes the store, and later pages only add their List. The
        // total shown therefore stays the Data.Data of that first response.
        if (sfkResultEntity == null) {
            sfkResultEntity = entity;
        } else {
            sfkResultEntity.Data.List.addAll(entity.Data.List);
        }

        // Rows are rebuilt from the full accumulated list each time. For example, two pages of 10
        // entries give 20 rows to setContent.
        List<List<String>> contents = new ArrayList<>();
        List<SFKEntity> list = sfkResultEntity.Data.List;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            SFKEntity sfkEntity = list.get(i);
            List<String> strings = new ArrayList<>();
            strings.add(sfkEntity.CarNumber);
            strings.add(sfkEntity.CustomerName);
            strings.add(jiequshijian(sfkEntity.WillPayDT));
            strings.add(sfkEntity.NotPay);
            contents.add(strings);
        }
        jxbbDetailRefreshView.setContent(contents);
        tv_total_money.setText(sfkResultEntity.Data.Data);

    }

    /**
     * 截取日期和时间 截取日期
     */
    public String jiequshijian(String time) {
        // Keeps only the text before the first space, which drops a time part. A value with no
        // space comes back unchanged, and a null value throws NullPointerException.
        String[] split = time.split(" ");
        if (split.length > 1) {
            return split[0];
        } else
            return time;
    }

    private TextView tv_total_money;
}
