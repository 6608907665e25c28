/*
 * Backs an editable list of work items. Each row shows product name, make type and the amount
 * received, with modify and delete buttons. Both buttons share one internal listener and carry an
 * int pair tag of action code and position. Deleting or modifying first tells the parent
 * KDBKContentView, held weakly, to take the item out of its totals. addNewData adds to those
 * totals before inserting the item, so list contents and parent totals change together.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.bossapp.XMXGActivity;
import com.welmerix.databean.XMMXResultEntity;
import com.welmerix.myui.KDBKContentView;
import com.welmerix.untils.NumUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SGKDAdapter extends RecyclerView.Adapter<SGKDAdapter.MyHolder> {
    private List<XMMXResultEntity> datas;
    public Context context;
    /**
     * Reads the {type, position} pair from the clicked view's tag. Taps on the row itself carry an
     * Integer tag, so the cast fails and the catch turns the tap into a no-op, as it does for any
     * other failure in this handler.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int[] tag = (int[]) v.getTag();
                int type = tag[0];
                int position = tag[1];
                // Delete path: parent totals are reduced using the entity before it is removed,
                // because after removal that position points at a different item.
                if (type == TYPE_DEL) {
                    if (superView.get() !=null) {
                        superView.get().calculateDelItem(datas.get(position));
                    }
                    datas.remove(position);
                    notifyDataSetChanged();
                }else {
                    // Modify path: the entity goes to XMXGActivity as a Serializable extra, then
                    // it is taken out of the totals and the list, with no redraw call here.
                    Intent intent = new Intent(context, XMXGActivity.class);
                    intent.putExtra(XMMXResultEntity.class.getName(), (Serializable) datas.get(position));
                    context.startActivity(intent);
                    if (superView.get() !=null) {
                        superView.get().calculateDelItem(datas.get(position));
                    }
                    datas.remove(position);
                }
            }catch (Exception e){

            }
        }
    };

    /**
     * Returns the live list, so callers see and can change exactly what the adapter shows.
     */
    public List<XMMXResultEntity> getDatas() {
        return datas;
    }

    public SGKDAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<XMMXResultEntity>();
    }

    /**
     * Weak, so the adapter does not keep the parent view alive; get() may return null, which the
     * click handler checks.
     */
    private WeakReference<KDBKContentView> superView;
    /**
     * Action codes placed in the first slot of the button tags, with the row position in the
     * second.
     */
    public static final int TYPE_MODIFY = -100;
    public static final int TYPE_DEL = -200;
    public static boolean fromXMXG =false;
    public void setSuperView(KDBKContentView view){
        this.superView =  new WeakReference<KDBKContentView>(view);
    }
    /**
     * Replaces the built-in listener, so after this call modify and delete clicks no longer go
     * through the handler above.
     */
    public void  setItemListener(View.OnClickListener listener){
        this.listener=listener;
    }
    public void setDatas(List<XMMXResultEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_sgkd_listview_list, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Positions in the tags are fixed at bind time and change only on a rebind, which the
        // delete path triggers through notifyDataSetChanged.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(listener);
        int[] tag_modify = {TYPE_MODIFY, position};
        holder.tv_modify.setOnClickListener(listener);
        holder.tv_modify.setTag(tag_modify);
        int[] tag_del = {TYPE_DEL, position};
        holder.tv_del.setOnClickListener(listener);
        holder.tv_del.setTag(tag_del);
        XMMXResultEntity entity = datas.get(position);
        if (entity != null && entity.Data != null && entity.Data.ItemModel!=null){
            holder.tv_content.setText(entity.Data.ItemModel.ProdName +"(" +entity.Data.ItemModel.MakeType +")");
            // zhekou comes from ItemDiscount and 100, zongjia from CostPrice and ItemCount, and
            // lastprice combines the two through NumUtils.
            double zhekou = NumUtils.divide(entity.Data.ItemModel.ItemDiscount,100);

            double zongjia = NumUtils.multiply(entity.Data.ItemModel.CostPrice,entity.Data.ItemModel.ItemCount);
            double lastprice = NumUtils.multiply(zongjia,zhekou);
            // -1.0 表示实收尚未设置，使用计算出的折后价
            if (entity.Data.ItemModel.shishou ==-1.0){
                // shishou is filled only while it holds -1.0, so once set it stays fixed on later
                // binds even if count or discount change; any other value is shown as it is.
                entity.Data.ItemModel.shishou =lastprice;
            }
            holder.tv_price.setText("￥"+entity.Data.ItemModel.shishou);
        }
    }

    /**
     * setSuperView must have been called first, because superView is dereferenced with no null
     * check on the reference itself; index 0 puts the newest item at the top.
     */
    public void addNewData(XMMXResultEntity resultEntity) {
        if(superView.get() != null){
            superView.get().calculateAddItem(resultEntity);
        }
        datas.add(0, resultEntity);
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_content, tv_modify, tv_price, tv_del;

        public MyHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_modify = (TextView) itemView.findViewById(R.id.tv_modify);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_del = (TextView) itemView.findViewById(R.id.tv_del);
        }
    }
}
