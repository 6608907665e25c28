/*
 * Binds product entries into rows showing title, subtitle, supply, original and retail prices,
 * units sold, a computed profit, a status label and a thumbnail loaded through xUtils. Every row
 * shares one click listener, and each row's tag holds its whole entry so the listener can read it.
 * setDatas copies entries into the adapter's own list, and clearData and hideSXJ change what is
 * shown.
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
import com.welmerix.databean.NewShopEntity;
import com.welmerix.untils.NumUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class DGSPAdapter extends RecyclerView.Adapter<DGSPAdapter.MyHolder> {

    private List<NewShopEntity> datas;
    public Context context;
    private View.OnClickListener listener;
     /**
      * Once hideSXJ sets this to false, nothing here sets it back and tv_status is never made
      * visible again, so the label stays hidden for the adapter's life.
      */
     private boolean isNeedShowSXJ = true;

    public void setItemListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public DGSPAdapter(Context c) {
        context = c;
        datas = new ArrayList<NewShopEntity>();
    }

    /**
     * Copies entries in place, so later changes to the caller's list do not affect the rows; a
     * null argument throws in addAll.
     */
    public void setDatas(List<NewShopEntity> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();

    }

    /**
     * Replaces the list object instead of clearing it, and later setDatas calls fill this new
     * list.
     */
    public void clearData() {
        datas = new ArrayList<NewShopEntity>();
        notifyDataSetChanged();
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_gdsp_listview_list,parent,false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    /**
     * Affects only rows bound after the call; rows already on screen change only when they are
     * rebound.
     */
    public void hideSXJ() {
        isNeedShowSXJ = false;
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.itemView.setOnClickListener(listener);
        NewShopEntity ent = datas.get(position);
        // The whole entry is the tag, so the shared listener gets the full product and not just an
        // ID.
        holder.itemView.setTag(ent);
        holder.tv_title.setText(ent.ProductName);
        holder.tv_des.setText(ent.Subtitle);

        // Prices are shown as their stored strings behind a label prefix, with no formatting or
        // parsing.
        holder.tv_gh.setText("供货:" + ent.LowestSalePrice);

        holder.tv_orgin_price.setText("原价:" + ent.OldPrice);

        holder.tv_sale.setText("零售:" + ent.MarketPrice);

        holder.tv_sold.setText("已售" + ent.SaleCounts + "件");

        // Profit is MarketPrice minus LowestSalePrice. For example, "12.5" and "10" give 2.5. A
        // null or non-numeric price throws inside the try, and the profit text is cleared.
        try {
            holder.tv_lr.setText("销售利润:" + NumUtils.sub(Double.valueOf(Double.parseDouble(ent.MarketPrice)),
                    Double.valueOf(Double.parseDouble(ent.LowestSalePrice))));
        } catch (Exception e) {
            holder.tv_lr.setText("");
        }

        // State must be non-null, since equals is called on it; "1" shows the 下架 label and any
        // other value shows 上架.
        if (ent.State.equals("1")) {
            holder.tv_status.setText("下架");
        } else {
            holder.tv_status.setText("上架");
        }

        if (!isNeedShowSXJ) {
            holder.tv_status.setVisibility(View.INVISIBLE);
        }

        // Loads ThumbnailUrl1 into the icon view through the xUtils image loader on every bind.
        x.image().bind(holder.iv_icon,ent.ThumbnailUrl1);

    }

    class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public final TextView tv_status;
        public final TextView tv_des;
        public final TextView tv_orgin_price;
        public final TextView tv_sold;
        public final TextView tv_gh;
        public final TextView tv_sale;
        public ImageView iv_icon;
        public final TextView tv_lr;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_orgin_price = (TextView) itemView.findViewById(R.id.tv_orgin_price);
            tv_sold = (TextView) itemView.findViewById(R.id.tv_sold);
            tv_gh = (TextView) itemView.findViewById(R.id.tv_gh);
            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);
            iv_icon  = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_lr = (TextView) itemView.findViewById(R.id.tv_lr);
        }
    }
}
