/*
 * RecyclerView adapter that inflates activity_zhszjl_listview_list rows and attaches one shared
 * View.OnClickListener to each. getItemCount returns a fixed ten, independent of the list passed
 * to setDatas. Binding sets only the click listener, leaving each row's text and image views as
 * inflated.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.CXCPEntity;

import java.util.ArrayList;
import java.util.List;

public class ZHSZJLAdapter extends RecyclerView.Adapter<ZHSZJLAdapter.MyHolder> {

    private List<CXCPEntity> datas;

    public Context context;

    private View.OnClickListener listener;

    public void setItemListener(View.OnClickListener listener)
    {
        this.listener = listener;
    }

    public ZHSZJLAdapter(Context context)
    {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas(List<CXCPEntity> datas)
    {
        // Stores the caller's list reference in place of the previous one, then asks the
        // RecyclerView to rebind.
        this.datas = datas;


        notifyDataSetChanged();
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_zhszjl_listview_list, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public int getItemCount()
    {
        // Constant: ten rows are shown whatever datas holds, including when it is empty.
        return 10;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position)
    {
        // Reassigned on each bind, so a listener set later reaches rows as they are rebound; with
        // a null listener, taps do nothing.
        holder.itemView.setOnClickListener(listener);
    }

    class MyHolder extends RecyclerView.ViewHolder
    {

        private final TextView tv_title;
        private final TextView tv_time;
        private final TextView tv_remark;
        private final TextView tv_money;
        private final ImageView iv_icon;

        public MyHolder(View itemView)
        {
            super(itemView);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

}
