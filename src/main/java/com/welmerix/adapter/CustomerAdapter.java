/*
 * Fills three text fields per row from CusAdaData, using the same three-field layout as
 * CardInfoAdapter. The number of rows comes from a count fixed in the constructor, not from the
 * list size.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.CusAdaData;

import java.util.ArrayList;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.MyViewHold> {
    private ArrayList<CusAdaData> listdata = new ArrayList<>();
    private Context context;
    /**
     * Row count reported to RecyclerView. It must not exceed listdata's size, or get(position) in
     * onBindViewHolder throws; with a list of 5 and a count of 3, only the first three entries
     * show.
     */
    private int count=0;
    public CustomerAdapter(ArrayList<CusAdaData> list, Context context, int count) {
        this.context=context;
        listdata=list;
        this.count=count;
    }
    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_itemview_threetxt, parent,false);
        MyViewHold myViewHold=new MyViewHold(inflate);
        return myViewHold;
    }

    @Override
    public void onBindViewHolder(MyViewHold holder, int position) {
        CusAdaData cusAdaData = listdata.get(position);
        holder.lefttext.setText(cusAdaData.firstdata);
        holder.middletext.setText(cusAdaData.seconddata);
        // No visibility is set here, so the middle field keeps the layout's own visibility even
        // when its text is empty.
        holder.righttext.setText(cusAdaData.thirddata);
    }

    @Override
    public int getItemCount() {
        // Stays fixed after construction; nothing here updates it when the list changes.
        return count;
    }

    public  class MyViewHold extends RecyclerView.ViewHolder {
        public TextView lefttext,middletext,righttext;
        public MyViewHold(View itemView) {
            super(itemView);
            lefttext=(TextView)itemView.findViewById(R.id.lefttext);
            middletext=(TextView)itemView.findViewById(R.id.middletext);
            righttext=(TextView)itemView.findViewById(R.id.righttext);
        }
    }
}
