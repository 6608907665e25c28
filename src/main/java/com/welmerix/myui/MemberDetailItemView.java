/*
 * A row with two labels from view_member_detail_item, an optional picture beside the right label,
 * an underline and a clickable root. initView binds mTextLeft to tv_text and mTextRight to
 * tv_text_left, and every setter below works through those fields.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.tools.ScreenUtil;

/**
 * 普通,左右字
 */
public class MemberDetailItemView extends BaseFrameLayout {
	private TextView mTextRight;
	private TextView mTextLeft;
	private ImageView mIcon;
	private View v;
	private View main;
	private View mUnderline;
	public int size;
	public MemberDetailItemView(Context context) {
		super(context);
	}

	public MemberDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		v = LayoutInflater.from(context).inflate(R.layout.view_member_detail_item,this);
		mTextLeft = (TextView) v.findViewById(R.id.tv_text);
		mTextRight = (TextView) v.findViewById(R.id.tv_text_left);
		main = v.findViewById(R.id.main);
		mUnderline = v.findViewById(R.id.tv_underline);
	}

	/**
	 * Strips every percent sign from the shown text; for example, "12.5%" gives "12.5".
	 */
	public String getRightText() {
		return mTextRight.getText().toString().replace("%","");
	}

	public void setLeftText(String text) {
		mTextLeft.setText(text);
	}

	public void setRightText(String text) {
		mTextRight.setText(text);
	}

	public void setRightPic(int res) {
		Drawable drawable = getResources().getDrawable(res);
		if (drawable!=null) {
			// setCompoundDrawables uses the bounds as given, so they are set first: 10dp wide by
			// 15dp high.
			drawable.setBounds(0, 0, ScreenUtil.dip2px(context,10), ScreenUtil.dip2px(context,15));
			mTextRight.setCompoundDrawables(null, null, drawable, null);
			//设置按钮图片和文字的间隔
			mTextRight.setCompoundDrawablePadding(6);
		}
	}
	public void setRightPicInvisible(){
		// An empty drawable with 20dp by 20dp bounds replaces any picture while keeping blank
		// space reserved to the right of the text.
		Drawable drawable = new BitmapDrawable();
		drawable.setBounds(0, 0, ScreenUtil.dip2px(context,20), ScreenUtil.dip2px(context,20));
		mTextRight.setCompoundDrawables(null, null, drawable, null);
	}
	public void setViewClickable(boolean clickable, OnClickListener listener) {
		main.setClickable(clickable);
		// The listener is attached only when clickable is true; passing false does not clear a
		// listener set earlier.
		if (clickable) {
			main.setOnClickListener(listener);
		}
	}
	public void setTextSize(int size) {
		// Both labels take the size in scaled pixels, and the value is also kept in the public
		// size field.
		this.size = size;
		mTextLeft.setTextSize(size);
		mTextRight.setTextSize(size);
	}

	public void setNeedShowUnderline(boolean b) {
		// INVISIBLE rather than GONE, so hiding the underline keeps the row's height unchanged.
		mUnderline.setVisibility(b?View.VISIBLE: View.INVISIBLE);
	}
}
