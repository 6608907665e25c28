/*
 * Shows stock-demand records as fixed-height rows with name, number, type and remaining count.
 * Pages are appended with setDatas and removed with clearData. One shared click listener is
 * attached to every row. Each row carries its record as its tag, so the listener can read which
 * record was tapped from the clicked view.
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
import com.welmerix.databean.StockDemandEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 进货管理adapter
 */

public class StockDemandAdapter extends RecyclerView.Adapter<StockDemandAdapter.MyHolder> {

    /**
     * Only ever appended to or cleared, never replaced.
     */
    private List<StockDemandEntity.StockDemandDataList.StockDemandData> datas;
    private Context context;
    private View.OnClickListener listener;

    public StockDemandAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void setDatas(List<StockDemandEntity.StockDemandDataList.StockDemandData> data) {
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes effect for rows bound after the call; rows already on screen keep the earlier listener
     * until they are rebound.
     */
    public void setItemListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_stockdemand, parent, false);
        // Row height is 5 percent of the screen height in whole pixels: a height of 1920 gives
        // 9600 / 100 = 96.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, MyApplcation.mScreenHeight * 5 / 100);
        rootView.setLayoutParams(params);
        MyHolder holder = new MyHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.itemView.setOnClickListener(listener);
        StockDemandEntity.StockDemandDataList.StockDemandData demandData = datas.get(position);
        // The tag is how the shared listener finds this row's record.
        holder.itemView.setTag(demandData);
        holder.nameTv.setText(demandData.Name);
        holder.numTv.setText(demandData.Num);
        holder.typeTv.setText(demandData.Type);
        // A count of 0 shows as "-0", 3 as "3" and -2 as "-2", because the dash is added only for
        // zero.
        String remainStr = "";
        if (demandData.RemainCount == 0) remainStr = "-";
        remainStr += demandData.RemainCount + "";
        holder.remaincountTv.setText(remainStr);
        // Zero or less is drawn in red and anything above zero in grey; the color is set on both
        // paths because holders are reused.
        if (demandData.RemainCount <= 0) {
            holder.remaincountTv.setTextColor(0xffff0000);
        } else {
            holder.remaincountTv.setTextColor(0xff666666);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stockdemand_tv_name)
        public TextView nameTv;

        @BindView(R.id.stockdemand_tv_num)
        public TextView numTv;

        @BindView(R.id.stockdemand_tv_classic)
        public TextView typeTv;

        @BindView(R.id.stockdemand_tv_remaincount)
        public TextView remaincountTv;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through StockDemandAdapter$MyHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

}
