/*
 * Builds one row per TwoString for the daily report, with the name in the first column and count
 * in the second. A third column, filled from tType, appears only when the adapter was built with
 * type 5. Views are looked up once and the holder is cached in the row's tag for reuse.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.TwoString;

import java.util.ArrayList;

/**
 * 日报表格子适配器
 * type 2：销售分类（ItemType、counts）；5：营业额类型（名称、counts、countss）；6：在线支付类型（名称、counts）
 */
public class BoabiaoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TwoString> list;
    /**
     * Fixed at construction. Only the value 5 changes what is shown; every other value, including
     * 2 and 6, hides the third column.
     */
    private int type;

    public BoabiaoAdapter(Context context, ArrayList<TwoString> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_boabiao, parent, false);
            hold = new ViewHold();
            hold.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            hold.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
            hold.txt_counts = (TextView) convertView.findViewById(R.id.txt_counts);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        TwoString twoString = list.get(position);
        hold.txt_name.setText(twoString.ItemType);
        hold.txt_count.setText(twoString.count);
        // 只有营业额类型有第三列
        if (type == 5) {
            // Visibility is set on both branches, so the third column never depends on the
            // layout's default or on a recycled row's earlier state.
            hold.txt_counts.setVisibility(View.VISIBLE);
            hold.txt_counts.setText(twoString.tType);
        } else {
            hold.txt_counts.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHold {
        TextView txt_name, txt_count, txt_counts;
    }
}
