/*
 * Shows service items in a RecyclerView, each row with a picture, a name, the original and sale
 * price, and a toggle icon for picking it. Two maps track the picks. hashMap is this adapter's own
 * set of chosen ServerItems. The map returned by GetTJListClass.getInstance().getHashdata() is
 * shared outside the adapter and holds DataEntity records under the same IDs. Binding a row copies
 * any ID already in the shared map into hashMap. Tapping the icon updates both maps, then reports
 * hashMap and the search key to the listener and redraws the list.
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
import com.welmerix.databean.ServerItem;
import com.welmerix.tools.MyToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ServerItemAdapter extends RecyclerView.Adapter<ServerItemAdapter.MyViewHold> {
    /**
     * Rows currently shown; setAdapterData replaces them all at once.
     */
    private ArrayList<ServerItem> mList = new ArrayList<>();
    private ImageOptions imageOptions;
    private Context mContext;
    /**
     * Passed back unchanged to the listener on every icon tap, so the caller can tell which search
     * the picks came from.
     */
    private String searchkey = "";
    private getHshDataListener mListener;
    /**
     * Picked items keyed by ServerItem.ID; a duplicate ID overwrites the earlier entry, so each ID
     * counts once. It is handed to the listener by reference, not copied.
     */
    private HashMap<String, ServerItem> hashMap = new HashMap<>();

    public ServerItemAdapter(Context context, String key, getHshDataListener mListener) {
        this.mContext = context;
        this.mListener = mListener;
        this.searchkey = key;
        // The waiter picture is shown in place of the image when loading ImageUrl fails.
        imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.mipmap.photo_waiter2).build();
    }

    /**
     * Clears only the local picks and leaves the shared map alone, so on the next bind any row
     * whose ID is still shared is put back into hashMap and shown as selected.
     */
    public void setMapEmpty() {
        hashMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces rather than appends: the old rows are dropped before the new list is copied in,
     * while the picks in hashMap survive the swap.
     */
    public void setAdapterData(List<ServerItem> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_servier_item, parent, false);
        MyViewHold viewHold = new MyViewHold(inflate);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(final MyViewHold myViewHold, int position) {
        final ServerItem serverItem = mList.get(position);
        // Fetched on each bind and captured by the click listener below, so taps change the same
        // shared map that code outside this adapter reads.
        final HashMap<String, DataEntity> hashdata = GetTJListClass.getInstance().getHashdata();
        myViewHold.txt_topname.setText(serverItem.Name);
        myViewHold.txt_middlename.setText("原价：" + serverItem.OldPrice);
        myViewHold.txt_downname.setText("售价：" + serverItem.SalePrice);
        x.image().bind(myViewHold.img_leftlogo, serverItem.ImageUrl, imageOptions);
        // Syncs the shared picks into the local map before the icon is chosen, so an item picked
        // elsewhere comes up checked here.
        if (hashdata.containsKey(serverItem.ID))
            hashMap.put(serverItem.ID, serverItem);
        if (hashMap.containsKey(serverItem.ID)) {
            myViewHold.img_select.setImageResource(R.mipmap.icon_seritem_select);
        } else {
            myViewHold.img_select.setImageResource(R.mipmap.icon_seritem_unselect);
        }
        myViewHold.img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a checked item removes it from both maps.
                if (hashMap.containsKey(serverItem.ID)) {
                    hashMap.remove(serverItem.ID);
                    if (hashdata.containsKey(serverItem.ID))
                        hashdata.remove(serverItem.ID);
                } else {
                    // The cap of 8 is counted on the shared map, not on hashMap, so picks held
                    // there from other lists use up the same quota; with 8 already shared, a tap
                    // only shows a toast and changes nothing.
                    if (hashdata.size() >= 8) {
                        MyToastTools.showShortToast(mContext, "最多只能选择8项");
                    } else {
                        DataEntity dataEntity;
                        // CardorItem "2" is stored as type "2"; every other value is stored as
                        // type "1".
                        if (serverItem.CardorItem.equals("2")) {
                            dataEntity = new DataEntity(serverItem.ID, "2", serverItem.ImageUrl, serverItem.Name);
                        } else {
                            dataEntity = new DataEntity(serverItem.ID, "1", serverItem.ImageUrl, serverItem.Name);
                        }
                        hashdata.put(serverItem.ID, dataEntity);
                        hashMap.put(serverItem.ID, serverItem);
                    }
                }
                // Runs even when the cap blocked the pick, so the listener hears about every tap
                // on the icon.
                mListener.getHash(hashMap, searchkey);
                // A full refresh, so every row's icon matches the maps again.
                notifyDataSetChanged();
            }
        });
        myViewHold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //空监听，拦截条目上的点击
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHold extends RecyclerView.ViewHolder {
        ImageView img_leftlogo;
        TextView txt_topname;
        TextView txt_middlename;
        TextView txt_downname;
        ImageView img_select;

        public MyViewHold(View itemView) {
            super(itemView);
            img_leftlogo = (ImageView) itemView.findViewById(R.id.img_leftlogo);
            txt_topname = (TextView) itemView.findViewById(R.id.txt_topname);
            txt_middlename = (TextView) itemView.findViewById(R.id.txt_middlename);
            txt_downname = (TextView) itemView.findViewById(R.id.txt_downname);
            img_select = (ImageView) itemView.findViewById(R.id.img_select);
        }
    }

    /**
     * Called after each icon tap with the adapter's own hashMap and the search key given to the
     * constructor.
     */
    public interface getHshDataListener {
        void getHash(HashMap<String, ServerItem> serverItemHashMap, String search);
    }
}
