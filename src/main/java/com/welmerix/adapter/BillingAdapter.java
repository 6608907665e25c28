/*
 * Fills grid cells for work orders with the plate number and a status, and colours every cell from
 * the one adapter-wide type. Each cell stores its DSGEntity in its view tag and shares one click
 * listener, so the listener reads the tag to know which order was tapped. setDatas replaces the
 * whole list and redraws it.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.DSGEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开单页的施工单格子：车牌和预约/施工状态，点击交给BillingView
 */
public class BillingAdapter extends RecyclerView.Adapter<BillingAdapter.MyHolder> {

    private Context context;
    private List<DSGEntity> datas = new ArrayList<DSGEntity>();
    /**
     * This listener is attached during binding, so cells bound before setItemListener was called
     * keep a null listener until they are bound again.
     */
    private View.OnClickListener listener;
    //weishigong：待施工  shigong：已施工
    public String type;

    public BillingAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference and must not be null, because getItemCount calls size() on it
     * without a check.
     */
    public void setDatas(List<DSGEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_billing, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        DSGEntity entity = datas.get(position);
        holder.carTv.setText(entity.CarID);
        // Booking status takes priority: when IsYuYue equals DSGEntity.YUYUE that text is shown,
        // otherwise WorkSMType is shown.
        holder.stateTv.setText(DSGEntity.YUYUE.equals(entity.IsYuYue) ? entity.IsYuYue : entity.WorkSMType);
        // The colour depends on the adapter's type, not on the entity. "weishigong" gives
        // color_FFDA6F, and any other value, including null, gives color_3ED186.
        holder.itemView.setBackgroundResource("weishigong".equals(type) ? R.color.color_FFDA6F : R.color.color_3ED186);
        holder.itemView.setTag(entity);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView carTv;
        TextView stateTv;

        MyHolder(View view) {
            super(view);
            carTv = (TextView) view.findViewById(R.id.itembilling_tv_car);
            stateTv = (TextView) view.findViewById(R.id.itembilling_tv_state);
        }
    }
}
