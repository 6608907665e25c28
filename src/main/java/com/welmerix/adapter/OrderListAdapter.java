/*
 * Binds order entries to rows showing car number, time, product, quantity, unit and total price, a
 * pay status label and an action button. Row contents depend on the order's Type and paystatus
 * fields and on the tab title fixed at construction; paystatus and title together pick the
 * button's text and colour. Taps on the row and on the button both go to one OnItemClickLitener,
 * with the row's current position.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.OrderListEntity;
import com.welmerix.tools.MyVolleyTools;
import com.welmerix.tools.NumberTools;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHold> {

    /**
     * Only onItemClick is invoked in this adapter, for both row and button taps.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    private ArrayList<OrderListEntity.OrderEntity> listdata = new ArrayList<>();
    private Context context;
    /**
     * Compared against four fixed tab names when binding the button; no method changes it after
     * construction.
     */
    private String title;

    public OrderListAdapter(Context context,String title) {
        this.context = context;
        this. title= title;
    }

    /**
     * Keeps the caller's list rather than a copy, so it must not be null, and later changes show
     * only after another notify.
     */
    public void setList(ArrayList<OrderListEntity.OrderEntity> listdata) {
        this.listdata = listdata;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public OrderViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_myorder_orderlist, parent, false);
        OrderViewHold viewHold = new OrderViewHold(inflate);
        return viewHold;
    }

    public class OrderViewHold extends RecyclerView.ViewHolder {
        public TextView carnumber, datetime, productname, productnum, productcontent, productmoney, cartype,productallmoney,txt_statu;
        public ImageView productimg;
        public Button btn_handle;

        public OrderViewHold(View itemView) {
            super(itemView);
            carnumber = (TextView) itemView.findViewById(R.id.carnumber);
            datetime = (TextView) itemView.findViewById(R.id.datetime);
            productname = (TextView) itemView.findViewById(R.id.productname);
            productnum = (TextView) itemView.findViewById(R.id.productnum);
            productcontent = (TextView) itemView.findViewById(R.id.productcontent);
            productmoney = (TextView) itemView.findViewById(R.id.productmoney);
            cartype = (TextView) itemView.findViewById(R.id.cartype);
            productallmoney = (TextView) itemView.findViewById(R.id.productallmoney);
            txt_statu=(TextView)itemView.findViewById(R.id.txt_statu);
            productimg = (ImageView) itemView.findViewById(R.id.productimg);
            btn_handle = (Button) itemView.findViewById(R.id.btn_handle);
        }
    }

    @Override
    public void onBindViewHolder(final OrderViewHold holder, final int position) {
        final OrderListEntity.OrderEntity orderEntity = listdata.get(position);
        holder.carnumber.setText(orderEntity. CarNumbers);
        holder.datetime.setText(orderEntity.confirmtime);
        holder.productname.setText(orderEntity.productname);
        // Type "10" entries get no spec line, a car line labelled with registration years taken
        // from BrandModelsName, and a fixed local icon instead of a downloaded thumbnail. Type and
        // paystatus are compared with equals, so neither may be null.
        if (orderEntity.Type.equals("10")) {
            holder.productcontent.setText("");
            holder.cartype.setText("车辆注册年数：" + orderEntity.BrandModelsName);
            holder.productimg.setImageResource(R.mipmap.icon_nianjian_default);
        } else {
            holder.productcontent.setText("规格："+orderEntity.SpecMName);
            holder.cartype.setText("车型："+orderEntity.BrandModelsName);
            MyVolleyTools.setImageView(orderEntity.ProductThumbnailUrl1, holder.productimg);
        }
        holder.productnum.setText( "x"+orderEntity.productnumber);
        // The unit price is formatted by NumberTools.decimal; the total comes from
        // NumberTools.multipLicative applied to the quantity and the unit price as received.
        holder.productmoney.setText("单价: ￥" + NumberTools.decimal(orderEntity.RetailPrice));
        String allmoney = NumberTools.multipLicative(orderEntity.productnumber, orderEntity.RetailPrice);
        holder.productallmoney.setText("总价: ￥" +allmoney);
        // Shown only when paystatus is "0" or "1", the statuses for which its text and color are
        // set below.
        holder.btn_handle.setVisibility(orderEntity.paystatus.equals("0") || orderEntity.paystatus.equals("1") ? View.VISIBLE : View.GONE);
        // The status label and its colour cover paystatus 0 to 3; for any other value no branch
        // here sets them.
        if(orderEntity.paystatus.equals("0")){//未付款-- 0
            holder.txt_statu.setText("未付款");
            holder.txt_statu.setTextColor(context.getResources().getColor(R.color.color_red));
        }else if(orderEntity.paystatus.equals("1")){//已付款-- 1
            holder.txt_statu.setText("已付款"+orderEntity.payname);
            holder.txt_statu.setTextColor(context.getResources().getColor(R.color.color_3ED186));
        }else if(orderEntity.paystatus.equals("2")){//退款中-- 2
            holder.txt_statu.setText("退款中");
            holder.txt_statu.setTextColor(context.getResources().getColor(R.color.color_F6B300));
        }else if(orderEntity.paystatus.equals("3")){//退款通过-- 3
            holder.txt_statu.setText("退款通过");
            holder.txt_statu.setTextColor(context.getResources().getColor(R.color.color_15B7E1));
        }
       // Button text and colour depend on both paystatus and title. Statuses 0 and 1 share the
       // same four titles and differ only in the accept colour and in the confirm wording, 确认完成
       // against 确认完工.
       if(orderEntity.paystatus.equals("0")){//未付款-- 0

           if (title.equals("待接单")){
               holder.btn_handle.setText("接单");
               holder.btn_handle.setBackgroundColor(context.getResources().getColor(R.color.color_red));
           }else  if (title.equals("待收款")){
               holder.btn_handle.setText("收款&结算");
               holder.btn_handle.setBackgroundColor(context.getResources().getColor(R.color.color_06C1AE));
           }else if (title.equals("待确定")){
               holder.btn_handle.setText("确认完成");
               holder.btn_handle.setBackgroundColor(context.getResources().getColor(R.color.color_3ED186));
           }else if (title.equals("已完成")){
               holder.btn_handle.setText("查看详情");
               holder.btn_handle.setBackgroundColor(context.getResources().getColor(R.color.color_15B7E1));
           }
       }else if(orderEntity.paystatus.equals("1")){//已付款-- 1

           if (title.equals("待接单")){
               holder.btn_handle.setText("接单");
               holder.btn_handle.setBackgroundColor(context.getResources().getColor(R.color.color_FDBC00));
           }else  if (title.equals("待收款")){
               holder.btn_handle.setText("收款&结算");
               holder.btn_handle.setBackgroundColor(context.getResources().getColor(R.color.color_06C1AE));
           }else if (title.equals("待确定")){
               holder.btn_handle.setText("确认完工");
               holder.btn_handle.setBackgroundColor(context.getResources().getColor(R.color.color_3ED186));
           }else if (title.equals("已完成")){
               holder.btn_handle.setText("查看详情");
               holder.btn_handle.setBackgroundColor(context.getResources().getColor(R.color.color_15B7E1));
           }
       }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // The row listener is attached only when a callback is already set at bind time, while
            // the button below checks for it at each tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time rather than using the bound position,
                    // so the reported index follows the row after items are inserted or removed
                    // without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        holder.btn_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    int pos = holder.getLayoutPosition();
                    // Reports the same row view and position as a row tap, so the callback cannot
                    // tell from its arguments which one was tapped.
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }


}
