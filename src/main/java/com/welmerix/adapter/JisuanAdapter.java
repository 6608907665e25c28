/*
 * Renders a list of work items, one numbered row per entry with its name, quantity and the amount
 * from DisAmount, plus an extra make-type line for entries of type 套餐.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.SGXQEntity;

import java.util.ArrayList;
import java.util.List;

public class JisuanAdapter extends RecyclerView.Adapter<JisuanAdapter.MyViewHold> {
    private Context context;
    /**
     * setData replaces this reference rather than copying it, so the adapter shows the caller's
     * own list, which must not be null.
     */
    private List<SGXQEntity.WorkSClass> datas;

    public JisuanAdapter(Context context) {
        this.context = context;
        datas=new ArrayList<>();
    }

    public void setData(List<SGXQEntity.WorkSClass> data){
        datas=data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView adds the view itself.
        MyViewHold myViewHold = new MyViewHold(LayoutInflater.from(context).inflate(R.layout.adapter_jiesuan, parent, false));
        return myViewHold;
    }

    @Override
    public void onBindViewHolder(MyViewHold holder, int position) {
        SGXQEntity.WorkSClass workSClass = datas.get(position);
        // Evaluated left to right, so the number is added before the string is built: position 2
        // shows "3", not "21".
        holder.txt_turn.setText(position+1+"");
        holder.txt_itemname.setText(workSClass.ProdName);
        holder.txt_itemcount.setText("x "+workSClass.ItemCount);
        holder.txt_money.setText("￥"+workSClass.DisAmount);
        // Both branches set visibility, because a recycled holder may still show the make-type row
        // from a 套餐 entry; Type must not be null.
        if (workSClass.Type.equals("套餐")){
            holder.relamake.setVisibility(View.VISIBLE);
            holder.txt_maketype.setText(workSClass.MakeType);
        }else {
            holder.relamake.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHold extends RecyclerView.ViewHolder {
        TextView txt_turn,txt_itemname,txt_itemcount,txt_money,txt_maketype;
        private RelativeLayout relamake;
        public MyViewHold(View itemView) {
            super(itemView);
            txt_turn = (TextView) itemView.findViewById(R.id.txt_turn);
            txt_itemname = (TextView) itemView.findViewById(R.id.txt_itemname);
            txt_itemcount = (TextView) itemView.findViewById(R.id.txt_itemcount);
            txt_money = (TextView) itemView.findViewById(R.id.txt_money);
            txt_maketype = (TextView) itemView.findViewById(R.id.txt_maketype);
            relamake= (RelativeLayout) itemView.findViewById(R.id.relamake);
        }
    }
}
