/*
 * A tappable header with a title and a count badge from view_plat_top. The badge starts hidden,
 * setCout shows or hides it based on a count string, and setOnClick makes the whole view
 * clickable.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.tools.IsEmptyTools;

public class PlatTopView extends BaseFrameLayout {
    private TextView title;
    private TextView txt_count;
    private View inflate;

    public PlatTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
         inflate = LayoutInflater.from(context).inflate(R.layout.view_plat_top, this);
        this.title = (TextView) inflate.findViewById(R.id.title);
        txt_count = (TextView) inflate.findViewById(R.id.txt_count);
        txt_count.setVisibility(GONE);
    }
    public void setTitle(String title1s){
        title.setText(title1s);
    }
    public void setCout(String count){
        // Empty input or exactly "0" hides the badge. Anything else must be a decimal integer,
        // because Integer.valueOf throws NumberFormatException otherwise.
        if(IsEmptyTools.BolEpty(count)||count.equals("0")){
            txt_count.setVisibility(GONE);
        }else{
            txt_count.setVisibility(VISIBLE);
            // Counts above 99 are capped for display: "150" shows "99+", while "42" shows "42".
            if(Integer.valueOf(count)>99){
                txt_count.setText("99+");
            }else{
                txt_count.setText(count);
            }

        }

    }
    public void setOnClick(OnClickListener listener){
        // inflate is this view itself, so the listener covers the whole header.
        inflate.setOnClickListener(listener);
    }
}
