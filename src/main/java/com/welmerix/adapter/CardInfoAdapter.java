/*
 * Shows rows of up to three text fields from CusAdaData. The middle field collapses when its value
 * is empty, and a fourth TextView in the layout is always hidden. The adapter uses the caller's
 * list as given and never notifies on its own.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.CusAdaData;

import java.util.ArrayList;

public class CardInfoAdapter extends RecyclerView.Adapter<CardInfoAdapter.MyViewHold> {
    private ArrayList<CusAdaData> listdata = new ArrayList<>();
    private Context context;

    public CardInfoAdapter(ArrayList<CusAdaData> list, Context context) {
        this.context=context;
        // Stores the reference only; the caller must notify the adapter after changing the list.
        listdata=list;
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
        // TextUtils.isEmpty counts both null and "" as empty. Both branches are needed because
        // holders are recycled: a row hidden for one entry would otherwise stay hidden for the
        // next.
        if (TextUtils.isEmpty(cusAdaData.seconddata))
        {
            holder.middletext.setVisibility(View.GONE);
        }
        else
        {
            holder.middletext.setVisibility(View.VISIBLE);
        }
        holder.righttext.setText(cusAdaData.thirddata);
        // Hidden on every bind, since CustomerAdapter also uses this layout and this field is not
        // filled here.
        holder.textView36.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public  class MyViewHold extends RecyclerView.ViewHolder {
        public TextView lefttext,middletext,righttext,textView36;
        public MyViewHold(View itemView) {
            super(itemView);
            lefttext=(TextView)itemView.findViewById(R.id.lefttext);
            middletext=(TextView)itemView.findViewById(R.id.middletext);
            righttext=(TextView)itemView.findViewById(R.id.righttext);
            textView36=(TextView)itemView.findViewById(R.id.textView36);
        }
    }
}
