/*
 * Shows profit rows in a RecyclerView. Callers append pages with setDatas or empty the list with
 * clearData, and each bind fills four text fields from a GetProfitList entity. One caller-supplied
 * click listener is shared by every row. The row's entity is stored as the view tag, so that
 * listener can tell which row was tapped.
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
import com.welmerix.databean.GetProfitEntity;

import java.util.ArrayList;
import java.util.List;

public class ProfitContentAdapter extends RecyclerView.Adapter<ProfitContentAdapter.MyHolder>{
    private Context context;
    private List<GetProfitEntity.GetStockListData.GetProfitList> datas;
    private View.OnClickListener listener;
    public ProfitContentAdapter(Context context) {
        this.context=context;
        datas=new ArrayList<GetProfitEntity.GetStockListData.GetProfitList>();
    }
    /**
     * Appends rather than replaces, so a refresh needs clearData first; the passed list must be
     * non-null.
     */
    public void setDatas(List<GetProfitEntity.GetStockListData.GetProfitList> datas){
       this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearData(){
        datas.clear();
        notifyDataSetChanged();
    }
    /**
     * Applied in onBindViewHolder, so rows only pick up a new listener when they are next bound.
     */
    public void setItemListener(View.OnClickListener listener) {
        this.listener = listener;
    }
    @Override
    public ProfitContentAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_profitcontent,parent,false);
        // Row height is 5% of the screen height in integer math; the cast applies to mScreenHeight
        // before the multiply, so 1910 gives 9550/100 = 95 px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)MyApplcation.mScreenHeight*5/100);
        view.setLayoutParams(layoutParams);
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProfitContentAdapter.MyHolder holder, int position) {
        holder.itemView.setOnClickListener(listener);
        GetProfitEntity.GetStockListData.GetProfitList entity= datas.get(position);
        // The tag is rewritten on each bind, so a recycled row always carries the entity it
        // currently shows.
        holder.itemView.setTag(entity);
        holder. typeTv.setText(entity.ItemType);
        holder. costTv.setText(entity.CostPrice);
        holder. profitTv.setText(entity.ProfitPrice);
        holder. incomeTv.setText(entity.ServicePrice);

    }



    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.itemprofitcontent_tv_type)
        public TextView typeTv;
        @BindView(R.id.itemprofitcontent_tv_cost)
        public TextView costTv;
        @BindView(R.id.itemprofitcontent_tv_profit)
        public TextView profitTv;
        @BindView(R.id.itemprofitcontent_tv_income)
        public TextView incomeTv;
        public MyHolder(View itemView) {
            super(itemView);
            // Runs the generated MyHolder_ViewBinding, which assigns the four @BindView fields;
            // they are non-private so that class can set them.
            ButterKnife.bind(this,itemView);
        }
    }
}
