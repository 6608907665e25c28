/*
 * Lists coupons in a RecyclerView, each row showing the card stock name and a validity range built
 * from its start and end values, with getdate trimming each at the first space. setData swaps in
 * the caller's list. An optional OnItemClickLitener receives the tapped row's view and its current
 * layout position.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.YouhuiEntity;
import com.welmerix.tools.IsEmptyTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表适配器
 */

public class YouhuiAdapter extends RecyclerView.Adapter<YouhuiAdapter.MyViewHold> {

    private Context context;
    List<YouhuiEntity.YouhuiValue> listvalue;
    public YouhuiAdapter(Context context){
        listvalue=new ArrayList<>();
        this.context=context;
    }
    public void setData(List<YouhuiEntity.YouhuiValue> listvalue){
        // Keeps the caller's list itself rather than a copy, so later changes to it appear only
        // after the caller notifies the adapter.
        this.listvalue=listvalue;
        notifyDataSetChanged();
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_youhui,parent,false);
        MyViewHold myViewHold = new MyViewHold(inflate);
        return myViewHold;
    }

    @Override
    public void onBindViewHolder(final MyViewHold holder, int position) {
        YouhuiEntity.YouhuiValue youhuiValue = listvalue.get(position);
        holder.txt_name.setText(youhuiValue.CardStockName);
        String startdt = getdate(youhuiValue.UseStartDt);
        String emddt = getdate(youhuiValue.UseEndDt);
       holder.txt_time.setText(startdt+"-"+emddt);


        // Checked when binding: rows bound before setOnItemClickLitener get no click handler until
        // they are rebound.
        if (mOnItemClickLitener !=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the position matches the holder's current place even
                    // if rows moved since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView,pos);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return listvalue.size();
    }

    class MyViewHold extends RecyclerView.ViewHolder{
        TextView txt_name,txt_companyname,txt_time;
        public MyViewHold(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_companyname = (TextView) itemView.findViewById(R.id.txt_companyname);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
        }
    }

    /**
     * Returns the text before the first space when the value isn't empty, has at least 7
     * characters and the space isn't at index 0; e.g. "1234567 89" gives "1234567". Shorter
     * values, values with no space and values starting with a space come back unchanged.
     */
    public String getdate(String date){
        if (!IsEmptyTools.BolEpty(date)&&date.length()>=7){
            int indexOf = date.indexOf(" ");
            if (indexOf>0){
                date=date.substring(0,indexOf);
            }
        }
        return date;
    }
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }


}
