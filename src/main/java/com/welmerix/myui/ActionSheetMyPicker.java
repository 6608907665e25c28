/*
 * Shows a bottom list picker of BaoxianItem entries and writes the chosen entry into the parent's
 * selectDetail. The constructor copies the given items, and showSheet builds the dialog and fills
 * a ListView through MyAdapter. It wires three actions to the callback: cancel sends 0, OK sends
 * 1, and an item tap copies ten fields into patent.selectDetail and then sends 2. Each action then
 * dismisses the dialog. The dialog, list view and adapter sit in static fields, so each showSheet
 * call replaces the ones set by the previous call.
 */
package com.welmerix.myui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.BaoxianItem;
import com.welmerix.databean.BaoxianSelectDetail;
import com.welmerix.fragment.BaoxianSelectItemData;
import com.welmerix.inteface.Myinterface;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetMyPicker {
    /**
     * Row height in pixels, passed to setHeight for every row; because it is public and static,
     * changing it affects all pickers.
     */
    public static int CELL_HEIGHT = 100;// cell高度
    /**
     * 定义控件
     */
    private static Dialog dlg;
    public static ListView mListView;
    public static MyAdapter mAdapter;
    /**
     * The picker keeps its own copy of the caller's list, so later additions or removals in the
     * caller's list do not show up in the picker.
     */
    private ArrayList<BaoxianItem> listData = new ArrayList<>();

    private String title;
    private Context context;
    private Myinterface.OnActionSheetSelected actionSheetSelected;
    private BaoxianSelectItemData patent;// 父类。就是附属人保险名字

    /**
     * @param context            调用的活动
     * @param actionSheetSelected 点击的接口
     * @param title              标题
     * @param listdata           数据
     * @param Patent             保险的名字
     */

    public ActionSheetMyPicker(Context context, Myinterface.OnActionSheetSelected actionSheetSelected, String title, List<BaoxianItem> listdata, BaoxianSelectItemData Patent) {
        this.context = context;
        // listdata must not be null, because ArrayList.addAll throws NullPointerException on null.
        listData.addAll(listdata);
        this.title = title;
        this.actionSheetSelected = actionSheetSelected;
        this.patent = Patent;
    }

    /**
     * 功能描述：底部弹出框
     */
    public Dialog showSheet() {
        dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_mypicker, null);
        // A minimum width of 10000 stretches the sheet across the full window width, and 400 is
        // its minimum height in pixels.
        final int cFullFillWidth = 10000;
        int cFullFillHeight = 400;
        layout.setMinimumWidth(cFullFillWidth);
        layout.setMinimumHeight(cFullFillHeight);
        TextView txt_cancle = (TextView) layout.findViewById(R.id.txt_cancle);
        TextView txt_title = (TextView) layout.findViewById(R.id.txt_title);
        TextView txt_OK = (TextView) layout.findViewById(R.id.txt_OK);
        mListView = (ListView) layout.findViewById(R.id.myListview);
        mAdapter = new MyAdapter(listData, context);
        mListView.setAdapter(mAdapter);

        txt_title.setText(title);
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetSelected.whenClick(0);
                dlg.dismiss();
            }
        });
        txt_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetSelected.whenClick(1);
                dlg.dismiss();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listData directly, which lines up with the rows because
                // MyAdapter was given this same list.
                BaoxianItem baoxianItem = listData.get(position);
                // The fields are written into the existing selectDetail object of patent, so the
                // parent sees the choice without a return value; patent and its selectDetail must
                // be non-null.
                BaoxianSelectDetail selectDetail = patent.selectDetail;
                selectDetail.InsuranceMoneyName = baoxianItem.InsuranceMoneyName;
                selectDetail.InsuranceMoney = baoxianItem.InsuranceMoney;
                selectDetail.PName = baoxianItem.PName;
                selectDetail.Name = baoxianItem.Name;
                selectDetail.Deductible = baoxianItem.Deductible;
                selectDetail.NonDeductible = baoxianItem.NonDeductible;
                selectDetail.NonMoney = baoxianItem.NonMoney;
                selectDetail.HasNonDeductible = baoxianItem.HasNonDeductible;
                selectDetail.IsDeductible = baoxianItem.IsDeductible;
                selectDetail.Sex = baoxianItem.Sex;
                // Code 2 is sent only after all ten fields are copied, so the callback already
                // reads the new selection.
                actionSheetSelected.whenClick(2);
                dlg.dismiss();
            }
        });

        //设置Dialog活动窗体的布局
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0; //新位置X坐标
        lp.y = -1000; //新位置Y坐标
        // BOTTOM gravity anchors the sheet to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);

        //设置点击外围不解散
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }


    //ListView的Adapter

    public class MyAdapter extends BaseAdapter {
        private List<?> mData;
        private Context context;

        public MyAdapter(List<BaoxianItem> data, Context context) {
            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            mData = data == null ? new ArrayList<BaoxianItem>() : data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as item IDs, since the items carry no IDs of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            android.view.ViewGroup parent) {
            /**
             * 取出第position位置的对象，加载布局，并绑定数据
             */
            BaoxianItem baoxianItem = (BaoxianItem) mData.get(position);
            // A new TextView is built for every row and convertView is ignored, so row views are
            // never reused.
            TextView tv = new TextView(context);
            tv.setTextSize((float) 14);
            // Each row shows only InsuranceMoneyName.
            tv.setText(baoxianItem.InsuranceMoneyName);
            tv.setGravity(Gravity.CENTER);
            tv.setHeight(CELL_HEIGHT);
            return tv;


        }


    }
}
