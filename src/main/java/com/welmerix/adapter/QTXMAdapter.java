/*
 * Shows a list of service items, each row giving the item name and its service price per use.
 * setDatas swaps in the caller's list and redraws. A caller-set click listener is shared by all
 * rows, with the XMEntity stored as the row tag so the listener can read it.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.XMEntity;

import java.util.ArrayList;
import java.util.List;

public class QTXMAdapter extends RecyclerView.Adapter<QTXMAdapter.MyHolder>{

    public Context context;
    private List<XMEntity> datas;
    private View.OnClickListener listener;
    public void  setItemListener(View.OnClickListener listener){
        this.listener=listener;
    }
    public QTXMAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<XMEntity>();
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list show up on
     * the next redraw; passing null makes getItemCount throw.
     */
    public void setDatas(List<XMEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public QTXMAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_qtxm_listview_list, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.itemView.setOnClickListener(listener);
        XMEntity xmEntity = datas.get(position);
        holder.itemView.setTag(xmEntity);
        holder.tv_left.setText(xmEntity.ItemName);
        // The price is shown with the unit suffix appended directly after ServicePrice.
        holder.tv_right.setText(xmEntity.ServicePrice+"元/次");
        holder.itemView.setTag(xmEntity);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder with findViewById and reused on every bind.
         */
        TextView tv_left, tv_right;

        public MyHolder(View itemView) {
            super(itemView);
            tv_left = (TextView) itemView.findViewById(R.id.tv_left);
            tv_right = (TextView) itemView.findViewById(R.id.tv_right);
        }
    }

}
