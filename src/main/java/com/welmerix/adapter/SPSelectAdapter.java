/*
 * Lets the user pick products from a paged list, at most eight in all, and marks picks with a
 * select icon. Selection lives in two maps keyed by ProductId. hashMap holds this adapter's picked
 * NewShopEntity objects, while the singleton GetTJListClass map holds DataEntity records shared
 * beyond this list. Binding a row copies an existing shared pick into hashMap, so earlier choices
 * show as selected. Tapping the status icon toggles both maps together, then reports hashMap to
 * the getHshDataListener with type "3" and redraws.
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
import com.welmerix.databean.DataEntity;
import com.welmerix.databean.GetTJListClass;
import com.welmerix.databean.NewShopEntity;
import com.welmerix.tools.MyToastTools;
import com.welmerix.untils.NumUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class SPSelectAdapter extends RecyclerView.Adapter<SPSelectAdapter.MyHolder> {
    private List<NewShopEntity> datas;
    /**
     * Grows as rows are bound or tapped and is not emptied by clearData, so picks survive a
     * reload.
     */
    private HashMap<String, NewShopEntity> hashMap = new HashMap<>();
    public Context context;
    private View.OnClickListener listener;
   private boolean isNeedShowSXJ =true;

    private getHshDataListener mDataListener;

    /**
     * dataListener is called on every status tap without a null check, so it must be non-null.
     */
    public SPSelectAdapter(Context context,getHshDataListener dataListener) {
        this.context = context;
        this.mDataListener=dataListener;
        datas = new ArrayList<NewShopEntity>();


    }

    public void setItemListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the page to the current list; a reload needs clearData first.
     */
    public void setDatas(List<NewShopEntity> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Starts a new empty list; both selection maps are left as they are.
     */
    public void clearData() {
        this.datas = new ArrayList<NewShopEntity>();
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_spsel_listview_list, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }
    public void hideSXJ(){
        isNeedShowSXJ =false;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.itemView.setOnClickListener(listener);
        final NewShopEntity newShopEntity = datas.get(position);
        final HashMap<String, DataEntity> hashdata = GetTJListClass.getInstance().getHashdata();
        holder.itemView.setTag(newShopEntity);
        holder.tv_title.setText(newShopEntity.ProductName);
        holder.tv_gh.setText("供货:" + newShopEntity.LowestSalePrice);
        holder.tv_orgin_price.setText("原价:" + newShopEntity.OldPrice);
        holder.tv_sale.setText("零售:" + newShopEntity.MarketPrice);
        holder.tv_sold.setText("已售" + newShopEntity.SaleCounts + "件");
        try{
            // Both prices are parsed as doubles and passed to NumUtils.sub; text that is null or
            // not a number throws, and the catch leaves the profit label unchanged for this bind.
            holder.tv_lr.setText("销售利润:" +  NumUtils.sub(Double.parseDouble(newShopEntity.MarketPrice),Double.parseDouble(newShopEntity.LowestSalePrice)));
        }catch (Exception e){

        }
        // Loaded by xUtils with default options, so no failure placeholder is set here.
        x.image().bind(holder.iv_icon, newShopEntity.ThumbnailUrl1);
        if (hashdata.containsKey(newShopEntity.ProductId)) {
            hashMap.put(newShopEntity.ProductId, newShopEntity);
        }
        // The icon follows hashMap only; picks in the shared map reach it through the copy just
        // above.
        if (hashMap.containsKey(newShopEntity.ProductId)) {
            holder.tv_status.setImageResource(R.mipmap.icon_seritem_select);
        } else {
            holder.tv_status.setImageResource(R.mipmap.icon_seritem_unselect);
        }
        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting removes the id from both maps, keeping the shared map in step with
                // hashMap.
                if (hashMap.containsKey(newShopEntity.ProductId)) {
                    // 取消已选中的
                    hashMap.remove(newShopEntity.ProductId);
                    if (hashdata.containsKey(newShopEntity.ProductId)) {
                        hashdata.remove(newShopEntity.ProductId);
                    }
                } else {
                    // The limit checks the shared map's size, so entries there that were not added
                    // from this list also count toward the eight; at the limit nothing is added,
                    // but the listener below still fires.
                    if (hashdata.size() >= 8) {
                        MyToastTools.showShortToast(context, "最多只能选择8项");
                    } else {
                        // The shared record stores the id, type "3", thumbnail URL and product
                        // name.
                        DataEntity dataEntity = new DataEntity(newShopEntity.ProductId, "3", newShopEntity.ThumbnailUrl1, newShopEntity.ProductName);
                        hashdata.put(newShopEntity.ProductId, dataEntity);
                        hashMap.put(newShopEntity.ProductId, newShopEntity);
                    }
                }
                // Reports the whole local map after every tap, including a tap refused at the
                // limit; the full redraw then updates every status icon.
                mDataListener.getHash(hashMap, "3");
                notifyDataSetChanged();
            }
        });

    }

    class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_orgin_price, tv_sold, tv_gh, tv_sale,tv_lr;
        public ImageView  tv_status;
        public ImageView iv_icon;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_status = (ImageView) itemView.findViewById(R.id.tv_status);
            tv_orgin_price = (TextView) itemView.findViewById(R.id.tv_orgin_price);
            tv_sold = (TextView) itemView.findViewById(R.id.tv_sold);
            tv_gh = (TextView) itemView.findViewById(R.id.tv_gh);
            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_lr= (TextView) itemView.findViewById(R.id.tv_lr);
        }
    }



    /**
     * Callback that receives the current picks and the selection type; this adapter always passes
     * "3".
     */
    public interface getHshDataListener{
        void getHash(HashMap<String, NewShopEntity> hashMap, String type);
    }
}
