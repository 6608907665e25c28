/*
 * Binds each car entry's CarID and Name into a row and forwards taps and long presses to an
 * OnItemClickLitener with the row position. The listener must be set before rows are bound,
 * because click handlers are attached only inside onBindViewHolder when it is non-null. The
 * caller's list is used as given.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.CustomerEntity;

import java.util.ArrayList;

public class CarinfoDataAdapter extends RecyclerView.Adapter<CarinfoDataAdapter.MyViewHold> {
    private ArrayList<CustomerEntity.CarinfoData> listdata = new ArrayList<>();
    private Context context;

    public CarinfoDataAdapter(ArrayList<CustomerEntity.CarinfoData> list, Context context) {
        this.context=context;
        listdata=list;
    }
    /**
     * Read at bind time; setting it later affects only rows bound afterwards.
     */
    private  OnItemClickLitener  mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_itemview, parent,false);
        MyViewHold myViewHold=new MyViewHold(inflate);
        return myViewHold;
    }

    @Override
    public void onBindViewHolder(final MyViewHold holder, int position) {
        CustomerEntity.CarinfoData carinfoData = listdata.get(position);
        holder.textleft.setText(carinfoData.CarID);
        holder.txt_branchname.setText(carinfoData.Name);
        // With no listener, no handlers are set, and a recycled row keeps any handlers from an
        // earlier bind.
        if(mOnItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bind argument,
                    // so it follows the row if items moved without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the view may also
                    // deliver a click when the touch ends.
                    return false;
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public  class MyViewHold extends RecyclerView.ViewHolder {
        public TextView textleft,txt_branchname;
        public MyViewHold(View itemView) {
            super(itemView);
            textleft=(TextView)itemView.findViewById(R.id.textleft);
            txt_branchname=(TextView)itemView.findViewById(R.id.txt_branchname);
        }
    }
    /**
     * Both callbacks receive the row view and its layout position.
     */
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view , int position);
    }
}
