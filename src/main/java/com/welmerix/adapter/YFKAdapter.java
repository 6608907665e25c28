/*
 * Shows a list of YFK detail rows in a RecyclerView, each with its RowId, keyname and amount. Rows
 * accumulate through setDatas until clearData empties them. One View.OnClickListener set by
 * setItemListener is shared by all rows, and each row's view carries its data object as a tag so
 * that listener can tell which row was tapped.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.application.MyApplcation;
import com.welmerix.bossapp.R;
import com.welmerix.databean.YFKEntity;

import java.util.ArrayList;
import java.util.List;

public class YFKAdapter extends RecyclerView.Adapter<YFKAdapter.MyHolder> {

    private List<YFKEntity.YFKDataDetail.YFKDataDetailList> datas;

    private Context context;
    private View.OnClickListener listener;

    public YFKAdapter (Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas (List<YFKEntity.YFKDataDetail.YFKDataDetailList> datas) {
        // Appends rather than replaces: calling setDatas twice without clearData shows both
        // batches, e.g. 10 rows then 5 more gives 15.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearData () {
        this.datas.clear();
        notifyDataSetChanged();
    }

    public void setItemListener (View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yfk, parent, false);
        // Each row is 5% of MyApplcation.mScreenHeight, computed in integers with the multiply
        // first: a height of 1920 gives 1920*5/100 = 96 pixels.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyApplcation.mScreenHeight * 5 / 100);
        view.setLayoutParams(layoutParams);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Set on every bind, so a listener changed by setItemListener reaches rows only as they
        // are rebound.
        holder.itemView.setOnClickListener(listener);
        YFKEntity.YFKDataDetail.YFKDataDetailList data = datas.get(position);
        holder.itemView.setTag(data);

        holder.noTv.setText(data.RowId);
        holder.keynameTv.setText(data.keyname);
        holder.amountTv.setText(data.amount);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.itemyfk_tv_no)
        public TextView noTv;
        @BindView(R.id.itemyfk_tv_keyname)
        public TextView keynameTv;
        @BindView(R.id.itemyfk_tv_amount)
        public TextView amountTv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
