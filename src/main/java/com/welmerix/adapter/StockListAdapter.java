/*
 * Lists stock product types as centered plain-text rows built in code, with no layout file. Pages
 * are appended through setDatas and wiped with clearData. One shared click listener is set on
 * every row, and the row's tag holds its type record so the listener can tell which one was
 * tapped.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.welmerix.application.MyApplcation;
import com.welmerix.databean.StockTypeListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 进货列表adapter
 */

public class StockListAdapter extends RecyclerView.Adapter<StockListAdapter.MyHolder> {

    private List<StockTypeListEntity.StockTypeListDataList.StockTypeList> datas;
    private Context context;

    private View.OnClickListener listener;

    public StockListAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void setDatas(List<StockTypeListEntity.StockTypeListDataList.StockTypeList> data) {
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
        // The row is the TextView itself, which is why onBindViewHolder casts itemView straight to
        // TextView.
        TextView rootView = new TextView(context);
        rootView.setGravity(Gravity.CENTER);
        // 8 percent of the screen height, rounded down: 1920 gives 15360 / 100 = 153 pixels.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, MyApplcation.mScreenHeight * 8 / 100);
        rootView.setLayoutParams(params);
        MyHolder holder = new MyHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Set at bind time, so a listener given after rows are shown applies only as rows are
        // rebound.
        holder.itemView.setOnClickListener(listener);
        StockTypeListEntity.StockTypeListDataList.StockTypeList stockListData = datas.get(position);
        // The tag is how the shared listener finds the tapped type record.
        holder.itemView.setTag(stockListData);
        ((TextView) holder.itemView).setText(stockListData.ProdType);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds no view fields; the text is reached through itemView.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
