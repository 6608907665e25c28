/*
 * Lists the works of a work-order detail. Each row shows the product name and labelled price,
 * count, discount and amount received. Clicks and long clicks are passed to an optional listener
 * together with the row's position at the time of the tap. setData replaces the list reference and
 * redraws the list.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.SGXQEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工单详情的项目列表
 */
public class SGDXQAdapter extends RecyclerView.Adapter<SGDXQAdapter.MyHolder> {

    /**
     * Both callbacks receive the tapped row view and its adapter position. Either may be called
     * with a position that is no longer valid if the row is being removed.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private Context context;
    private List<SGXQEntity.WorkSClass> works = new ArrayList<SGXQEntity.WorkSClass>();
    private OnItemClickLitener listener;

    public SGDXQAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the works list is kept. A null list is accepted because getItemCount treats it as zero
     * rows.
     */
    public void setData(List<SGXQEntity.WorkSClass> works, SGXQEntity.WorkMClass workM) {
        this.works = works;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_sgdxq, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        SGXQEntity.WorkSClass work = works.get(position);
        holder.nameTv.setText(work.ProdName);
        holder.priceTv.setText("单价:" + work.CostPrice);
        holder.countTv.setText("数量:" + work.ItemCount);
        holder.discountTv.setText("折扣:" + work.ItemDiscount);
        holder.amountTv.setText("实收:" + work.DisAmount);
        // New listeners are created on every bind and capture the holder rather than the position,
        // so a recycled holder always reports its current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so inserts or removals made after
                    // binding are taken into account. It returns RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returns true even when no listener is set, so a long press is always consumed
                // and a normal click does not follow it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked for an item.
        return works == null ? 0 : works.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView nameTv, priceTv, countTv, discountTv, amountTv;

        MyHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.itemsgdxq_tv_name);
            priceTv = (TextView) view.findViewById(R.id.itemsgdxq_tv_price);
            countTv = (TextView) view.findViewById(R.id.itemsgdxq_tv_count);
            discountTv = (TextView) view.findViewById(R.id.itemsgdxq_tv_discount);
            amountTv = (TextView) view.findViewById(R.id.itemsgdxq_tv_amount);
        }
    }
}
