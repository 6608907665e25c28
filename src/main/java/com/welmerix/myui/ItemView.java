/*
 * Card for one BaoxianDetSecond entry: its name, its end date as a validity line, and its list of
 * names one per line. setData writes to the text views that initView looks up, so initView must
 * have run first.
 */
package com.welmerix.myui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.BaoxianDetSecond;

import java.util.List;

/**
 * 发送保饭的自定义view
 */

public class ItemView extends BaseFrameLayout {
    private TextView tv_time;
    private TextView tv_content;
    private TextView tv_name;

    public ItemView(Context context) {
        super(context);
    }

    public void setData(BaoxianDetSecond baoxianDetSecond) {
        tv_name.setText(baoxianDetSecond.PName);
        tv_time.setText("有效时间：" + splitTime(baoxianDetSecond.EndDt));

        List<BaoxianDetSecond.StringName> list = baoxianDetSecond.List;
        // A null or empty list leaves the content text as it was, so a reused view keeps its
        // previous content.
        if(list != null && list.size() != 0){
            int size = list.size();
            StringBuilder builder = new StringBuilder();
            for(int i =0; i<size; i++){
                BaoxianDetSecond.StringName stringName = list.get(i);
                // A newline follows every item but the last, so three items give three lines with
                // no trailing break.
                if(i == size - 1){
                    builder.append(stringName.NameString);
                }else{
                    builder.append(stringName.NameString + "\n");
                }
            }

            tv_content.setText(builder.toString());

        }
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.view_wdbb_item,this);

        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_name = (TextView) view.findViewById(R.id.tv_name);


    }

    /**
     * Returns the part before the first space, so a value shaped like yyyy-MM-dd HH:mm:ss gives
     * yyyy-MM-dd. Null gives an empty string, and an empty string stays empty.
     */
    private String splitTime(String time) {
        String s = "";

        if (time == null) {
            return s;
        } else {
            String[] split = time.split(" ");
            if (split != null) {
                if (split.length >= 1) {
                    s = split[0];
                } else {
                    return s;
                }
            }
        }
        return s;
    }
}
