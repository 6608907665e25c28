/*
 * A row view showing a branch name, a short text next to it and an image on the right, with a
 * click listener on the whole row.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;

/**
 * 分店view
 */
public class BranchView extends BaseFrameLayout {
    private TextView textleft;
    private View inflate;
    private ImageView imgright;
    private TextView txt_branchname;

    public BranchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        // Inflating with this as the root attaches the layout and returns this view, so inflate is
        // the row itself.
        inflate = LayoutInflater.from(context).inflate(R.layout.view_branch, this);
        txt_branchname = (TextView) inflate.findViewById(R.id.txt_branchname);
        textleft = (TextView) inflate.findViewById(R.id.textleft);
        imgright = (ImageView) inflate.findViewById(R.id.imgright);
    }

    /**
     * 设置标题名称
     * @param branchName
     */
    public  void setTitle(String branchName){
        txt_branchname.setText(branchName);
    }
    /**
     * 设置左边紧挨着的文字
     */
    public  void setLeftText(String value){
        textleft.setText(value);
    }
    public  void setClickLisetener(View.OnClickListener listener){
        // Because inflate is this view, the listener fires for a tap anywhere on the row.
        inflate.setOnClickListener(listener);
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRightImgVisible(int visible) {
        imgright.setVisibility(visible
        );
    }
}
