/*
 * Binds income detail entries to rows, each showing car number, balance date, item name and cash
 * amount as text. The adapter keeps its own list, which starts empty and is filled only by
 * setList. RecyclerView then asks getItemCount for the row count and binds each visible row by its
 * position in that list.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.BusIncomDetailEntity;
import com.welmerix.tools.LogTools;

import java.util.ArrayList;

public class BusIncomDetailAdapter extends RecyclerView.Adapter<BusIncomDetailAdapter.MyViewHole> {
    /**
     * Owned by the adapter; setList copies entries into it, so later changes to the caller's list
     * do not show here.
     */
    private ArrayList<BusIncomDetailEntity.BusIncomEntity> list = new ArrayList<>();
    private Context context;

    public BusIncomDetailAdapter(ArrayList<BusIncomDetailEntity.BusIncomEntity> fromlist, Context context) {
        this.context=context;
    }
    /**
     * Replaces the contents wholesale and redraws every row; a null argument throws in addAll.
     */
    public void setList(ArrayList<BusIncomDetailEntity.BusIncomEntity> fromlist)
    {
        list.clear();
        list.addAll(fromlist);
        notifyDataSetChanged();
    }
    @Override
    public MyViewHole onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_shouru_detail, parent,false);
        MyViewHole myViewHole=new MyViewHole(inflate);
        return myViewHole;
    }

    @Override
    public void onBindViewHolder(MyViewHole holder, int position) {
        BusIncomDetailEntity.BusIncomEntity busIncomEntity = list.get(position);
        holder.txt_carnum.setText(busIncomEntity.CarNumber);
        holder.txt_date.setText(busIncomEntity.BalanceDT);
        holder.txt_content.setText(busIncomEntity.ItemName);
        holder.txt_money.setText(busIncomEntity.FactCash);
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this many times during layout.
        LogTools.e("list", list.size() + "");
        return list.size();
    }

    public class MyViewHole extends RecyclerView.ViewHolder {
        public TextView txt_carnum,txt_date,txt_content,txt_money;
        public MyViewHole(View itemView) {
            super(itemView);
            txt_carnum=(TextView)itemView.findViewById(R.id.txt_carnum);
            txt_date=(TextView)itemView.findViewById(R.id.txt_date);
            txt_content=(TextView)itemView.findViewById(R.id.txt_content);
            txt_money=(TextView)itemView.findViewById(R.id.txt_money);
        }
    }
}
