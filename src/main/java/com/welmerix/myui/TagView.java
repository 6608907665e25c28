/*
 * Lays tag strings out as a grid of equal-width, single-line, centered cells inside the inflated
 * main container, starting a new horizontal row every col items. Every cell gets the listener that
 * setListener stored, and it is copied onto each cell when the cell is created. The second
 * setDatas overload also stores the matching XCXMEntity as each cell's tag, so a click handler can
 * read it back from the view.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.XCXMEntity;
import com.welmerix.tools.ScreenUtil;

import java.util.List;

public class TagView extends BaseFrameLayout {

	private LinearLayout main;

	/**
	 * Only cells created by later setDatas calls pick up this listener.
	 */
	public void setListener(View.OnClickListener listener) {
		this.listener=listener;
	}

	private View.OnClickListener listener;

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		main = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_tag, this).findViewById(R.id.main);
	}

	public void setDatas(List<String> datas, int col) {

		main.removeAllViews();

		int padding = ScreenUtil.dip2px(context, 4);
		int margin = ScreenUtil.dip2px(context, 8);

		int count = datas.size();

		// The screen width loses two margins for each of col+1 gaps before it is split across col
		// cells. For example, a 1080px screen with a 24px margin and col 3 gives (1080 - 4*48) / 3
		// = 296px per cell. col must be at least 1.
		LinearLayout.LayoutParams paramsF = new LinearLayout.LayoutParams((ScreenUtil.getScreenWH(context)[0]-(col+1)*2*margin) / col,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsF.gravity = Gravity.CENTER;
		paramsF.setMargins(margin,margin,margin,margin);
		LinearLayout linearLayout = null;
		for (int i = 0; i < count; i++) {
			String str = datas.get(i);
			// A row starts at every multiple of col. Index 0 always creates one, so linearLayout
			// is set before its first use below.
			if (i%col == 0) {
				linearLayout = new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				main.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			TextView textView = new TextView(context);
			textView.setBackgroundColor(getResources().getColor(R.color.color_main));
			textView.setOnClickListener(listener);

			textView.setPadding(padding, padding, padding, padding);

			textView.setSingleLine();
			textView.setGravity(Gravity.CENTER);
			textView.setText(str);
			textView.setTextSize(12);
			linearLayout.addView(textView, paramsF);
		}
	}
	/**
	 * Builds the same grid as the other overload. tags must have at least as many entries as
	 * datas, matched by index, or get(i) throws.
	 */
	public void setDatas(List<String> datas,int col, final List<XCXMEntity> tags) {

		main.removeAllViews();

		int padding = ScreenUtil.dip2px(context, 4);
		int margin = ScreenUtil.dip2px(context, 8);

		int count = datas.size();

		LinearLayout.LayoutParams paramsF = new LinearLayout.LayoutParams((ScreenUtil.getScreenWH(context)[0]-(col+1)*2*margin) / col,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsF.gravity = Gravity.CENTER;
		paramsF.setMargins(margin,margin,margin,margin);
		LinearLayout linearLayout = null;
		for (int i = 0; i < count; i++) {
			String str = datas.get(i);
			if (i%col == 0) {
				linearLayout = new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				main.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			TextView textView = new TextView(context);
			textView.setBackgroundColor(getResources().getColor(R.color.color_main));
			textView.setOnClickListener(listener);

			textView.setPadding(padding, padding, padding, padding);

			textView.setSingleLine();
			textView.setGravity(Gravity.CENTER);
			textView.setText(str);
			textView.setTag(tags.get(i));
			textView.setTextSize(12);
			linearLayout.addView(textView, paramsF);
		}
	}
}
