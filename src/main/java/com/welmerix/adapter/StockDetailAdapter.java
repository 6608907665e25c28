/*
 * Shows stock-detail records in fixed-height rows with type name, signed count, Expr1, amount and
 * creation time. Pages are appended with setDatas and wiped with clearData, so a refresh needs
 * clearData before the new page. setItemListener stores a click listener in the adapter.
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
import com.welmerix.databean.StockDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 进货明细adapter
 */

public class StockDetailAdapter extends RecyclerView.Adapter<StockDetailAdapter.MyHolder> {

    /**
     * Only ever appended to or cleared; the list object itself stays the same for the adapter's
     * life.
     */
    private List<StockDetailEntity.StockDetailDataList.StockDetailList> datas;
    private Context context;

    private View.OnClickListener listener;

    public StockDetailAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void setDatas(List<StockDetailEntity.StockDetailDataList.StockDetailList> data) {
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setItemListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_stockdetail, parent, false);
        // Row height is 5 percent of the screen height, rounded down: 1920 gives 9600 / 100 = 96
        // pixels.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, MyApplcation.mScreenHeight * 5 / 100);
        rootView.setLayoutParams(params);
        MyHolder holder = new MyHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        StockDetailEntity.StockDetailDataList.StockDetailList stockDetailData = datas.get(position);
        holder.typeNameTv.setText(stockDetailData.DictNameOfType);
        // A count of 0 shows as "-0" in red.
        if (stockDetailData.Count <= 0) {
            holder.countTv.setText("-" + stockDetailData.Count);
            holder.countTv.setTextColor(0xffff0000);
        } else {
            // A positive count such as 5 shows as "+5" in light green; the color is set on both
            // paths because holders are reused.
            holder.countTv.setText("+" + stockDetailData.Count);
            holder.countTv.setTextColor(0xffabe7b1);
        }
        holder.exprTv.setText(stockDetailData.Expr1);
        holder.amountTv.setText(stockDetailData.Amount);
        holder.timeTv.setText(stockDetailData.CreateTime);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemstockdetail_tv_typename)
        public TextView typeNameTv;

        @BindView(R.id.itemstockdetail_tv_count)
        public TextView countTv;

        @BindView(R.id.itemstockdetail_tv_expr)
        public TextView exprTv;

        @BindView(R.id.itemstockdetail_tv_amount)
        public TextView amountTv;

        @BindView(R.id.itemstockdetail_tv_time)
        public TextView timeTv;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through StockDetailAdapter$MyHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
