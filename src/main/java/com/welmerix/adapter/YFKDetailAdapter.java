/*
 * Shows a list of detail rows in a RecyclerView with a running number, code, amount and creation
 * time. Rows are appended by setDatas and removed only by clearData. All rows share one click
 * listener, which can read the tapped row's data from the view's tag.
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
import com.welmerix.databean.YFKDetailEntry;

import java.util.ArrayList;
import java.util.List;

public class YFKDetailAdapter extends RecyclerView.Adapter<YFKDetailAdapter.MyHolder> {

    private List<YFKDetailEntry.YFKDetailData.YFKDetailList> datas;

    private Context context;
    private View.OnClickListener listener;

    public YFKDetailAdapter (Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas (List<YFKDetailEntry.YFKDetailData.YFKDetailList> datas) {
        // Adds to the existing rows; call clearData first to show a fresh result, otherwise a
        // second batch of 20 after a first of 20 shows 40.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_yfkdetail, parent, false);
        // Fixes each row at 5% of the screen height stored in MyApplcation, in integer arithmetic:
        // 1280 gives 64 pixels, 1000 gives 50.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyApplcation.mScreenHeight * 5 / 100);
        view.setLayoutParams(layoutParams);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.itemView.setOnClickListener(listener);
        YFKDetailEntry.YFKDetailData.YFKDetailList data = datas.get(position);
        // The tag is the only link from the shared listener back to the row's data; the listener
        // itself is reassigned on each bind.
        holder.itemView.setTag(data);

        // The number is the position plus one, not a field of the data, so the first row shows "1"
        // and numbers follow list order.
        holder.noTv.setText((position + 1) + "");
        holder.codeTv.setText(data.Code);
        holder.amountTv.setText(data.Amount);
        holder.timeTv.setText(data.CreateTime);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.itemyfkdetail_tv_no)
        public TextView noTv;
        @BindView(R.id.itemyfkdetail_tv_code)
        public TextView codeTv;
        @BindView(R.id.itemyfkdetail_tv_amount)
        public TextView amountTv;
        @BindView(R.id.itemyfkdetail_tv_time)
        public TextView timeTv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
