/*
 * Shows a list of CusAdaData records in a RecyclerView, one inflated item_vip_project_list row per
 * record, with the record's firstdata in the name view and thirddata in the count view. The caller
 * supplies the list through the constructor and may register an OnItemClickListener. Tapping a
 * row's parent layout hands that row's record to the listener.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.CusAdaData;

import java.util.ArrayList;

public class VipProjectAdapter extends RecyclerView.Adapter<VipProjectAdapter.MyViewHold>{

    /**
     * The constructor overwrites this empty list with the caller's list reference, so later
     * changes to that list show only after the caller notifies the adapter.
     */
    private ArrayList<CusAdaData> listdata = new ArrayList<>();

    private Context context;

    public class MyViewHold extends RecyclerView.ViewHolder{

        public TextView nameTv;

        public TextView countTv;

        public TextView addTv;

        public LinearLayout parentLL;

        public MyViewHold(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            countTv = (TextView) itemView.findViewById(R.id.tv_count);
            addTv = (TextView) itemView.findViewById(R.id.tv_add);
            parentLL = (LinearLayout) itemView.findViewById(R.id.ll_parent);
        }
    }

    public VipProjectAdapter (ArrayList<CusAdaData> list,Context context){
        this.context = context;
        listdata = list;
    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_vip_project_list,parent,false);
        MyViewHold myViewHold = new MyViewHold(inflate);
        return myViewHold;
    }

    @Override
    public void onBindViewHolder(MyViewHold holder,int position) {
        // Final so the anonymous click handler can capture it; each bind installs a new handler,
        // so a recycled row reports the record it currently shows.
        final CusAdaData date = listdata.get(position);
        holder.nameTv.setText(date.firstdata);
        holder.countTv.setText(date.thirddata);


        holder.parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one registered after binding still
                // receives clicks; with none set, taps do nothing.
                if(onItemClickListener !=null){
                    onItemClickListener.onItemClick(date);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(CusAdaData date);
    }

}
