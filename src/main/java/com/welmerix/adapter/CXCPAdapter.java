/*
 * Lists entries by CarID, one line of text per row. Every row shares one click listener, which
 * receives only the clicked view, so each row's tag carries its CarID for the listener to read.
 * setDatas swaps the backing list and redraws.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.CXCPEntity;

import java.util.ArrayList;
import java.util.List;

public class CXCPAdapter extends RecyclerView.Adapter<CXCPAdapter.MyHolder> {

    private List<CXCPEntity> datas;
    public Context context;
    private View.OnClickListener listener;

    public void setItemListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public CXCPAdapter(Context c) {
        context = c;
        datas = new ArrayList<CXCPEntity>();
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show only after another
     * notify call.
     */
    public void setDatas(List<CXCPEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_cxcp_listview_list,parent,false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Set on every bind, so rows follow a listener that changed after they were created.
        holder.itemView.setOnClickListener(listener);
        CXCPEntity data = datas.get(position);
        holder.tv_text.setText(data.CarID);
        // The tag is rebound with the text, so a recycled row never reports the previous entry's
        // CarID.
        holder.itemView.setTag(data.CarID);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_text;

        public MyHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
