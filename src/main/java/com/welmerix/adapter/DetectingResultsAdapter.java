/*
 * Lists inspection result options by name; a row whose type is 1 shows its status icon in the
 * selected state. A tap writes type 0 to every entry and 1 to the tapped one, then redraws. The
 * selection therefore lives in the entity objects themselves, which the adapter shares with
 * whoever passed the list in.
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
import com.welmerix.databean.DetectingEntity;

import java.util.List;

public class DetectingResultsAdapter extends RecyclerView.Adapter<DetectingResultsAdapter.MyHolder> {

    private Context mContext;
    private List<DetectingEntity.DetectingData.DetectingList.DetectingDetail> datas;

    public DetectingResultsAdapter(List<DetectingEntity.DetectingData.DetectingList.DetectingDetail> datas, Context mContext) {
        // The list is kept by reference, not copied: type changes made by taps are visible to the
        // caller, and the caller's own changes show on the next redraw.
        this.datas = datas;
        this.mContext = mContext;
    }

    public void setDatas(List<DetectingEntity.DetectingData.DetectingList.DetectingDetail> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_detecting_results, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final DetectingEntity.DetectingData.DetectingList.DetectingDetail entity = datas.get(position);
        holder.nameTv.setText(entity.Pname);
        // setSelected lets the icon's drawable switch state; any type other than 1 shows as
        // unselected.
        holder.statusIv.setSelected(entity.type == 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the entry that is already selected does nothing, so a tap never clears
                // the selection. Example: types [0,1,0] and a tap on position 2 give [0,0,1].
                if (datas.get(position).type == 1) {
                    return;
                }
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).type = 0;
                }
                datas.get(position).type = 1;
                notifyDataSetChanged();
            }
        });
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        ImageView statusIv;

        public MyHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.detecting_tv_name);
            statusIv = (ImageView) itemView.findViewById(R.id.detecting_iv_status);
        }


    }
}
