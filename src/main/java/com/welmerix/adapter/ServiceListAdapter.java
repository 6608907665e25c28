/*
 * Lists rescue requests, each row showing location, apply time, content, phone and plate number,
 * with navigate, phone, dispose and cancel actions. Pages are appended with setData and wiped with
 * clearData, and getDataList hands out the live backing list. State "0" marks an open request,
 * which shows dispose and cancel; any other non-null state shows only the finished label. Every
 * tap goes to the single OnItemClickListener set through setOnItemClickListener and is ignored
 * while none is set.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.ServiceList;

import java.util.ArrayList;
import java.util.List;

/**
 * 救援列表适配器
 */

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Grows with each page; only clearData empties it.
     */
    private ArrayList<ServiceList.ServiceListData.ServiceListDataList> mDataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ServiceListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends a page; the caller's list is copied in, so later changes to it are not seen.
     */
    public void setData(List<ServiceList.ServiceListData.ServiceListDataList> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it reach the adapter but need a
     * notify call before they show on screen.
     */
    public ArrayList<ServiceList.ServiceListData.ServiceListDataList> getDataList() {
        return mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_service_list, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured by every click listener below, so each tap reports the record this holder was
        // bound to most recently.
        final ServiceList.ServiceListData.ServiceListDataList data = mDataList.get(position);
        holder.addressTv.setText("位置：" + data.Address);
        // Every "T" becomes a space, so a date and a time joined by T are shown as two words.
        holder.applyTimeTv.setText("申请时间：" + data.ApplyTime.replace("T", " "));
        holder.contentTv.setText("救援内容：" + data.Remark);
        holder.phoneTv.setText("手机号：" + data.Mobile);
        holder.carNumTv.setText("车牌号：" + data.CarID);
        holder.navigateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnItemClickListener has been called does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onNavigateClick(data);
                }
            }
        });
        // With a null State the switch is skipped, and the three status views keep whatever
        // visibility this reused holder had from its earlier row.
        if (data.State != null) {
            switch (data.State) {
                case "0":
                    holder.disposeTv.setVisibility(View.VISIBLE);
                    holder.cancelTv.setVisibility(View.VISIBLE);
                    holder.finishTv.setVisibility(View.GONE);
                    break;
                // Any state other than "0", for example "1", is treated as done, so only the
                // finished label shows.
                default:
                    holder.finishTv.setVisibility(View.VISIBLE);
                    holder.disposeTv.setVisibility(View.GONE);
                    holder.cancelTv.setVisibility(View.GONE);
                    break;
            }
        }
        holder.disposeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is checked again at tap time with the constant first, which also copes
                // with a null State; only open requests reach onDisposeClick.
                if (onItemClickListener != null && "0".equals(data.State)) {
                    onItemClickListener.onDisposeClick(data);
                }
            }
        });
        holder.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as dispose: cancel is reported only for State "0".
                if (onItemClickListener != null && "0".equals(data.State)) {
                    onItemClickListener.onCancelClick(data);
                }
            }
        });
        // The phone text is itself the tap target for calling.
        holder.phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onPhoneClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView navigateTv;
        TextView addressTv;
        TextView phoneTv;
        TextView applyTimeTv;
        TextView contentTv;
        TextView disposeTv;
        TextView cancelTv;
        TextView finishTv;
        TextView carNumTv;

        public ViewHolder(View itemView) {
            super(itemView);
            navigateTv = (TextView) itemView.findViewById(R.id.tv_navigate);
            addressTv = (TextView) itemView.findViewById(R.id.tv_address);
            phoneTv = (TextView) itemView.findViewById(R.id.tv_phone);
            applyTimeTv = (TextView) itemView.findViewById(R.id.tv_apply_time);
            contentTv = (TextView) itemView.findViewById(R.id.tv_content);
            disposeTv = (TextView) itemView.findViewById(R.id.tv_dispose);
            cancelTv = (TextView) itemView.findViewById(R.id.tv_cancel);
            finishTv = (TextView) itemView.findViewById(R.id.tv_finish);
            carNumTv = (TextView) itemView.findViewById(R.id.tv_car_num);
        }
    }

    /**
     * Callbacks for the row actions; each one receives the record bound to the tapped row.
     */
    public interface OnItemClickListener {
        void onNavigateClick(ServiceList.ServiceListData.ServiceListDataList bean);//导航

        void onDisposeClick(ServiceList.ServiceListData.ServiceListDataList bean);//处理

        void onCancelClick(ServiceList.ServiceListData.ServiceListDataList bean);//取消

        void onPhoneClick(ServiceList.ServiceListData.ServiceListDataList bean);//呼叫手机
    }

    /**
     * 设置监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
