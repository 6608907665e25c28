/*
 * Lists profit detail rows: plate number, item name, profit and balance time from each
 * GetProfitDetailList entity. Data is only added by setDatas and only removed all at once by
 * clearData, and each call is followed by a full refresh. One caller-supplied click listener
 * serves every row, and the bound entity rides on the row's tag for that listener to read back.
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
import com.welmerix.databean.GetProfitDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ProfitDetailAdapter extends RecyclerView.Adapter<ProfitDetailAdapter.MyHolder>{
    private Context context;
    private List<GetProfitDetailEntity.GetProfitDetailData.GetProfitDetailList> datas;
    private View.OnClickListener listener;
    public ProfitDetailAdapter(Context context) {
        this.context=context;
        datas=new ArrayList<GetProfitDetailEntity.GetProfitDetailData.GetProfitDetailList>();
    }
    /**
     * Adds to the end of the current list, so paging just calls it again; a fresh load must call
     * clearData before it.
     */
    public void setDatas(List<GetProfitDetailEntity.GetProfitDetailData.GetProfitDetailList> datas){
       this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place and redraws, after which getItemCount returns 0.
     */
    public void clearData(){
        datas.clear();
        notifyDataSetChanged();
    }
    public void setItemListener(View.OnClickListener listener) {
        this.listener = listener;
    }
    @Override
    public ProfitDetailAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_profitdetail,parent,false);
        // Fixed row height of one twentieth of the screen height, truncated by integer division; a
        // 1280 px tall screen gives 6400/100 = 64 px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)MyApplcation.mScreenHeight*5/100);
        view.setLayoutParams(layoutParams);
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProfitDetailAdapter.MyHolder holder, int position) {
        // Until setItemListener is called the listener is null, so taps on a row have no handler.
        holder.itemView.setOnClickListener(listener);
        // The position comes from RecyclerView within the range getItemCount reports, which is the
        // size of datas.
        GetProfitDetailEntity.GetProfitDetailData.GetProfitDetailList entity= datas.get(position);
        holder.itemView.setTag(entity);
       holder. carNumberTv.setText(entity.CarNumber);
        holder. itemNameTv.setText(entity.ItemName);
        holder. lirunTv.setText(entity.lirun);
        holder. timeTv.setText(entity.BalanceDT);

    }



    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.itemprofitdetail_tv_carnumber)
        public TextView carNumberTv;
        @BindView(R.id.itemprofitdetail_tv_itemname)
        public TextView itemNameTv;
        @BindView(R.id.itemprofitdetail_tv_lirun)
        public TextView lirunTv;
        @BindView(R.id.itemprofitdetail_tv_time)
        public TextView timeTv;

        /**
         * Fills the annotated fields through the generated binding; a layout missing one of the
         * ids fails here, when the holder is created.
         */
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
