/*
 * Shows a flat list in which an item with a null selectDetail is a group heading and any other
 * item is an insurance row that shows its name and chosen amount. Two view types keep heading and
 * insurance layouts apart when the list view recycles rows. Tapping an insurance row that has
 * choices opens an ActionSheetMyPicker for that row's item. When the sheet reports button 2, the
 * whole list is redrawn.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.BaoxianSelectDetail;
import com.welmerix.fragment.BaoxianSelectItemData;
import com.welmerix.inteface.Myinterface;
import com.welmerix.myui.ActionSheetMyPicker;

import java.util.ArrayList;

/**
 * 险种选择列表：分组标题行和险种行，点险种行选择投保额度
 */
public class BaoxianMenuAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference and never copied, so changes the caller makes show on the next
     * redraw.
     */
    private ArrayList<BaoxianSelectItemData> mList;

    public BaoxianMenuAdapter(Context context, ArrayList<BaoxianSelectItemData> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with the branch getView takes for the same row: 0 means a heading layout
        // and 1 means an insurance layout. Because of this, a recycled convertView always has the
        // layout its branch expects.
        return mList.get(position).selectDetail == null ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BaoxianSelectItemData itemData = mList.get(position);
        // 分组标题
        if (itemData.selectDetail == null) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_baoxian_title, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.txt_title)).setText(itemData.PName);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_baoxian_menu, parent, false);
        }
        final BaoxianSelectDetail detail = itemData.selectDetail;
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(detail.Name);
        ((TextView) convertView.findViewById(R.id.txt_money)).setText(detail.InsuranceMoneyName);
        // A new listener is set on every bind, so a recycled view always acts on the detail and
        // item of the row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with a null or empty List has nothing to choose from, so the tap does
                // nothing and no sheet opens.
                if (detail.List == null || detail.List.size() == 0) {
                    return;
                }
                new ActionSheetMyPicker(context, new Myinterface.OnActionSheetSelected() {
                    @Override
                    public void whenClick(int whichButton) {
                        // Only button 2 triggers a redraw, which rebinds InsuranceMoneyName on
                        // every visible row; any other button leaves the list as it is.
                        if (whichButton == 2) {
                            notifyDataSetChanged();
                        }
                    }
                }, detail.Name, detail.List, itemData).showSheet();
            }
        });
        return convertView;
    }
}
