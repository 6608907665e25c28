/*
 * Shows a bottom-sheet list built from a copy of the caller's items and reports a single tap. Row
 * views come from a SingleChooseListener; without one, each row is an empty TextView. Tapping a
 * row passes its item to itemClick, then reports whenClick(2) and closes the sheet. Cancel reports
 * whenClick(0), and the OK label is hidden, so a row tap is the only way to choose.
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
import com.welmerix.inteface.Myinterface;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetSingleChoose<T> {

    /**
     * Static, so it is shared by all instances; the click handlers close the local sheet captured
     * for their own dialog, not this field.
     */
    private static Dialog dlg;
    public MyAdapter mAdapter;
    public ListView mListView;
    public static int CELL_HEIGHT=100;
    private String title ;
    /**
     * The constructor copies the caller's list into this one, so later changes to the caller's
     * list do not reach the sheet; a null list makes addAll throw.
     */
    private ArrayList<T> listData = new ArrayList<>();
    private Context context ;
    private Myinterface.OnActionSheetSelected actionSheetSelected ;
    public ActionSheetSingleChoose(Context context, Myinterface.OnActionSheetSelected actionSheetSelected, String title, List<T> listData) {
        this.context =context;
        this.listData.addAll(listData);
        this.title = title ;
        this.actionSheetSelected= actionSheetSelected;
    }
    public Dialog showSheet() {
        dlg = new Dialog(context, R.style.ActionSheet);
        final Dialog sheet = dlg;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout =  inflater.inflate(R.layout.dialog_mypicker, null);
        // The sheet is at least 400 pixels tall, even with few rows.
        final int cFullFillHeight = 400;
        layout.setMinimumWidth(10000);
        layout.setMinimumHeight(cFullFillHeight);
        TextView txt_cancle = (TextView) layout.findViewById(R.id.txt_cancle);
        TextView txt_title = (TextView) layout.findViewById(R.id.txt_title);
        TextView txt_OK = (TextView) layout.findViewById(R.id.txt_OK);
        mListView = (ListView) layout.findViewById(R.id.myListview);
        // The adapter and the row-click handler share listData, so click position i always matches
        // the row drawn at i.
        mAdapter = new MyAdapter(listData, context);
        mListView.setAdapter(mAdapter);
        txt_title.setText(title);
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetSelected.whenClick(0);
                sheet.dismiss();
            }
        });

        // Made invisible rather than gone, so it still takes space and the title keeps its place.
        txt_OK.setVisibility(View.INVISIBLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: tapping the third row gives i = 2, so itemClick receives
                // listData.get(2) before whenClick(2) fires.
                T t = listData.get(i);
               if(listener!=null){
                   listener.itemClick(t);
               }
                actionSheetSelected.whenClick(2);
                sheet.dismiss();
            }
        });
        final Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    /**
     * setAdapterView builds each row and itemClick receives the tapped item; it is read when rows
     * are drawn and clicked, not when the sheet is created.
     */
    private SingleChooseListener<T> listener;
    public void setSingleChooseListener (SingleChooseListener<T> listener){
        this.listener = listener;
    }

    public class MyAdapter extends BaseAdapter {
        private List<T> mData;
        private Context context;
        public MyAdapter(List<T> data, Context context) {
            // A null list becomes an empty one, so getCount returns 0 rather than throwing.
            this.mData = data == null ? new ArrayList<T>() : data;
            this.context = context;
        }
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // convertView is ignored, so a fresh row view is built each time a row is drawn.
            return listener!=null?listener.setAdapterView(mData.get(i)):new TextView(context);
        }


    }
    public  interface SingleChooseListener <T>{
         View setAdapterView(T data);
        void itemClick(T data);
    }


}
