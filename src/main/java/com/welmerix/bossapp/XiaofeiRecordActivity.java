/*
 * Lists a customer's past consumption records. onCreate reads the customer ID from the Intent and
 * sets up the list, then getData posts the ID together with the logged-in company's ID. A
 * successful reply replaces datas, the list the adapter reads directly. The adapter turns each
 * record into a date, payment info, an amount and a multi-line item summary. There is no paging or
 * refresh, so the data are loaded once per screen.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.XiaofeiRecordEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户消费记录
 */
public class XiaofeiRecordActivity extends BaseActivity {

    /**
     * Comes from the "CusUnitInfID" extra and is sent unchanged; a missing extra leaves it null.
     */
    private String CusUnitInfID;
    private TextView txt_nodata;
    /**
     * Shared with XiaofeiAdapter, which reads it by position, so every change to it must be
     * followed by notifyDataSetChanged.
     */
    private List<XiaofeiRecordEntity.XiaofeiEntity> datas = new ArrayList<>();
    private XiaofeiAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_xiaofei_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        CusUnitInfID = getIntent().getStringExtra("CusUnitInfID");
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("消费记录");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_nodata = (TextView) findViewById(R.id.txt_nodata);
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter = new XiaofeiAdapter());
        getData();
    }

    private void getData() {
        // The company ID is read from the stored user data each time a request is made.
        PostData postData = new PostData(CusUnitInfID, UserDataStore.getUserData(this).CompanyInformationID);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.QueryHistoryData, postData, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToastTools.showShortToast(XiaofeiRecordActivity.this, "网络出错");
            }

            @Override
            public void onResponse(String s) {
                XiaofeiRecordEntity entity = MyGsonTools.fromjson(s, XiaofeiRecordEntity.class);
                // An unparsable reply is ignored silently: no toast is shown, and the list keeps
                // its old contents.
                if (entity == null) {
                    return;
                }
                // Only Code "1" counts as success. Otherwise the server's Info text is shown and
                // the list stays as it was.
                if (entity.Code.equals("1")) {
                    datas.clear();
                    if (entity.Data != null && entity.Data.List != null) {
                        datas.addAll(entity.Data.List);
                    }
                    // The empty-state text appears only after a successful reply with no rows,
                    // including when Data or List is missing.
                    txt_nodata.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    MyToastTools.showShortToast(XiaofeiRecordActivity.this, entity.Info);
                }
            }
        });
    }

    private class PostData {
        public String CusUnitInfID;
        public String UnitID;

        private PostData(String cusUnitInfID, String unitID) {
            CusUnitInfID = cusUnitInfID;
            UnitID = unitID;
        }
    }

    private class XiaofeiAdapter extends RecyclerView.Adapter<XiaofeiAdapter.MyViewHold> {

        @Override
        public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHold(LayoutInflater.from(XiaofeiRecordActivity.this).inflate(R.layout.adapter_xiaofei_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHold holder, int position) {
            XiaofeiRecordEntity.XiaofeiEntity item = datas.get(position);
            holder.txt_date.setText(item.BalanceDT);
            // A null payer becomes empty text, so the line never shows "null".
            holder.txt_paytype.setText(item.PayType + "  " + (item.PayPeople == null ? "" : item.PayPeople));
            holder.txt_money.setText("￥" + item.FactPay);
            // Builds one line per work item, separated by newlines, followed by an optional remark
            // line. For example, items A and B give "A x1  ￥30" and "B x2  ￥80（M）" on two lines,
            // where the MakeType M is added only when it is non-empty.
            StringBuilder items = new StringBuilder();
            if (item.WorksItem != null) {
                for (XiaofeiRecordEntity.WorksItemEntity works : item.WorksItem) {
                    if (items.length() > 0) {
                        items.append("\n");
                    }
                    items.append(works.ItemName).append(" x").append(works.RealNumber).append("  ￥").append(works.ItemAmount);
                    if (works.MakeType != null && works.MakeType.length() > 0) {
                        items.append("（").append(works.MakeType).append("）");
                    }
                }
            }
            if (item.Remark != null && item.Remark.length() > 0) {
                items.append("\n备注：").append(item.Remark);
            }
            holder.txt_items.setText(items.toString());
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Holds the four row TextViews so that findViewById runs once per inflated row, not on
         * every bind.
         */
        class MyViewHold extends RecyclerView.ViewHolder {
            TextView txt_date, txt_paytype, txt_money, txt_items;

            MyViewHold(View itemView) {
                super(itemView);
                txt_date = (TextView) itemView.findViewById(R.id.txt_date);
                txt_paytype = (TextView) itemView.findViewById(R.id.txt_paytype);
                txt_money = (TextView) itemView.findViewById(R.id.txt_money);
                txt_items = (TextView) itemView.findViewById(R.id.txt_items);
            }
        }
    }
}
