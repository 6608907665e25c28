/*
 * Shows a list of vehicle inspection records, one row per record, and lets each row start or
 * continue an inspection, open its report, send the report link to the record's bound OpenID, or
 * delete it. Rows are bound from the adapter's own datas list. The delete path asks for
 * confirmation, posts to the server, and on success removes the record from that same list and
 * redraws. Data arrive through setDatas, which appends, so callers clear with clearData first when
 * they mean to replace the list.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.bossapp.R;
import com.welmerix.bossapp.detection.DetectingActivity;
import com.welmerix.bossapp.detection.DetectingReportActivity;
import com.welmerix.databean.DetectingList;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetectingListAdapter extends RecyclerView.Adapter<DetectingListAdapter.MyHolder> {
    private Context context;
    /**
     * Owned by the adapter: RecyclerView positions index into it, and deleteReport removes from
     * it.
     */
    private List<DetectingList.DetectindListData.DetectindListDataList> datas;
    private View.OnClickListener listener;
    private DetectingList.DetectindListData.DetectindListDataList selectData;

    public DetectingListAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so calling it twice with the same page shows those rows twice;
     * a refresh should call clearData first.
     */
    public void setDatas(List<DetectingList.DetectindListData.DetectindListDataList> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setItemListener(View.OnClickListener l) {
        listener = l;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_detecting_list, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // data is final so that the click listeners below capture this row's record; the listeners
        // are set again on every bind, so a recycled holder never keeps a previous row's actions.
        final DetectingList.DetectindListData.DetectindListDataList data = datas.get(position);
        holder.carNumberTv.setText("车牌号码：" + data.CarID);
        holder.deadLineTv.setText("检测到期日：" + data.date);
        holder.completeDateTv.setText("检测完成日：" + (TextUtils.isEmpty(data.Time) ? "" : data.Time));
        // state "0" marks a record not yet inspected, and any other value, null included, falls to
        // the completed branch. Within the pending branch, a Type of "1" (after trimming spaces)
        // means an inspection already started, so the label offers to continue it.
        if ("0".equals(data.state)) {
            holder.btnLeftTv.setBackgroundResource(R.drawable.bg_round_yellow);
            holder.btnLeftTv.setTextColor(ContextCompat.getColor(context, R.color.gray_normal));
            holder.tagIv.setImageResource(R.mipmap.ic_no_detecting);
            holder.btnLeftTv.setText("1".equals(data.Type.trim()) ? "继续检测" : "开始检测");
            // 未检测时 发送微信 删除报告不可用
            holder.btnRightTv.setVisibility(View.GONE);
            holder.btnDeleteTv.setVisibility(View.GONE);

        } else {
            holder.btnLeftTv.setBackgroundResource(R.drawable.bg_round_white_yellowbox);
            holder.btnLeftTv.setTextColor(ContextCompat.getColor(context, R.color.color_feb928));
            holder.tagIv.setImageResource(R.mipmap.ic_complete);
            holder.btnLeftTv.setText("查看报告");
            // Both branches set visibility explicitly because holders are recycled: a completed
            // row reused for a pending one would otherwise keep its send and delete buttons.
            holder.btnRightTv.setVisibility(View.VISIBLE);
            holder.btnDeleteTv.setVisibility(View.VISIBLE);
        }

        holder.btnLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is re-read at click time from the same record object, so the action
                // matches what was drawn at bind.
                if ("0".equals(data.state)) {
                    DetectingActivity.open(context, "返回", data.CarInfoID, data.Id);
                } else {
                    DetectingReportActivity.open(context, data.Url);
                }
            }
        });

        holder.btnRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 微信信息处理
                if (TextUtils.isEmpty(data.OpenID)) {
                    MyToastTools.showShortToast(context, "未绑定微信");
                } else {
                    // Only reached with a non-empty OpenID; an empty or null one shows a toast and
                    // sends nothing.
                    postMessage(data.OpenID, data.Url, data.Id);
                }
            }
        });
        holder.btnDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 删除报告
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("删除报告").setMessage("确认是否删除报告").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This only starts the request before the dialog closes; the row is
                        // removed later, when the server answers.
                        deleteReport(data);
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    //发送微信
    private void postMessage(String openId, String sendUrl, String Id) {
        // Sends the receiver id, the report Url and the record Id as the request payload. Any
        // response counts as success, because the body is not inspected; only a transport error
        // shows the failure toast.
        MessageEntity data = new MessageEntity(openId, sendUrl, Id);
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/AppBill/PushMessage", data, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToastTools.showShortToast(context, "发送失败");
            }

            @Override
            public void onResponse(String s) {
                MyToastTools.showShortToast(context, "发送成功");
            }
        });
    }

    private void deleteReport(final DetectingList.DetectindListData.DetectindListDataList data) {
        // The loading dialog is dismissed in both callbacks, after a success, a non-1 Code or an
        // unparsable body alike, so it does not stay on screen once an answer arrives.
        final DialogProxy loading = new DialogProxy();
        loading.showLoadingDailog(context);
        Report report = new Report();
        report.id = data.Id;
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/AppBill/QueryCarCheckDelete", report, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToastTools.showShortToast(context, "删除失败");
                loading.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // Code 1 is the only success value; a missing Code key throws JSONException
                    // and ends in the failure toast.
                    if (obj.getInt("Code") == 1) {
                        MyToastTools.showShortToast(context, "删除成功");
                        // The record is looked up again instead of reusing the bound position,
                        // because positions may have shifted while the request ran. A result of
                        // -1, for example after clearData, skips removal, but the list is still
                        // redrawn.
                        int pos = datas.indexOf(data);
                        if (pos >= 0) {
                            datas.remove(pos);
                        }
                        notifyDataSetChanged();
                    } else {
                        MyToastTools.showShortToast(context, "删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToastTools.showShortToast(context, "删除失败");
                }
                loading.dismissDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.carnumber)
        TextView carNumberTv;
        @BindView(R.id.deadline)
        TextView deadLineTv;
        @BindView(R.id.complete_date)
        TextView completeDateTv;
        @BindView(R.id.btn_left)
        TextView btnLeftTv;
        @BindView(R.id.btn_right)
        TextView btnRightTv;
        @BindView(R.id.tag)
        ImageView tagIv;
        @BindView(R.id.btn_delete)
        TextView btnDeleteTv;

        public MyHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields through the matching binding class, so the views are set
            // before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    public DetectingList.DetectindListData.DetectindListDataList getSelectData() {
        return selectData;
    }

    /**
     * Request body for the delete call, carrying only the record's Id.
     */
    private class Report {
        String id;
    }

    private class MessageEntity {
        public String Openid;
        public String SendUrl;
        public String Id;

        public MessageEntity(String Openid, String SendUrl, String Id) {
            this.Openid = Openid;
            this.SendUrl = SendUrl;
            this.Id = Id;
        }
    }
}
