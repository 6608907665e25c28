/*
 * A non-scrolling table: a header row of titles and a content area whose rows are built directly
 * as horizontal LinearLayouts. The two-argument setTitles turns the last title into a toggle whose
 * click calls setContentVisiable, which flips the content's visibility and swaps the arrow icon.
 * setContents and setContentsWithUnderline both clear and rebuild the content area on each call;
 * the first makes each row clickable with its index as tag, the second adds a 1px divider after
 * each row.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.tools.ScreenUtil;

import java.util.List;

public class JXBBDetailView extends BaseFrameLayout {

	private LinearLayout mTitles;
	/**
	 * Starts true to match the content area being shown; each toggle flips it.
	 */
	private boolean contentVisible = true;
	private TextView lastTitle;
	private LinearLayout mContents;

	public JXBBDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		View v = LayoutInflater.from(context).inflate(R.layout.view_jxbb_detail, this);
		mTitles = (LinearLayout) v.findViewById(R.id.layout_titles);
		int padding = ScreenUtil.dip2px(context, 8);
		mTitles.setPadding(padding, padding, padding, padding);
		mContents = (LinearLayout) v.findViewById(R.id.layout_contents);
	}

	/**
	 * Plain header: appends equal-weight titles without the toggle arrow.
	 */
	public void setTitles(List<String> datas) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity=Gravity.CENTER;
		param.weight = 1;
		for (int i = 0; i < datas.size(); i++) {
			String title = datas.get(i);
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(12);
			tv.setText(title);
			tv.setSingleLine();
			mTitles.addView(tv, param);
		}
	}

	/**
	 * GONE takes the rows out of layout so the view shrinks; lastTitle must already be set by the
	 * two-argument setTitles.
	 */
	public void setContentVisiable() {
		contentVisible = !contentVisible;
		mContents.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
		if (contentVisible) {
			setTextViewPic(lastTitle, R.mipmap.icon_back);
		}else {
			setTextViewPic(lastTitle, R.mipmap.icon_leftback);
		}
	}

	public void setTitles(List<String> datas, int padding) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity=Gravity.CENTER;
		param.weight = 1;

		for (int i = 0; i < datas.size(); i++) {
			String title = datas.get(i);
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setText(title);
			tv.setTextSize(12);
			tv.setSingleLine();
			// Only the last column gets the arrow and toggle behaviour; padding is the gap in px
			// between its text and icon.
			if (i == datas.size() - 1) {
				lastTitle = tv;
				setTextViewPic(lastTitle, R.mipmap.icon_back);
				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setContentVisiable();
					}
				});
				tv.setCompoundDrawablePadding(padding);

			}

			mTitles.addView(tv, param);
		}
	}

	/**
	 * The icon is sized 7dp wide by 15dp tall and placed to the right of the text.
	 */
	private void setTextViewPic(TextView textView, int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		if (drawable != null) {
			drawable.setBounds(0, 0, ScreenUtil.dip2px(context, 7), ScreenUtil.dip2px(context,15));
			textView.setCompoundDrawables(null, null, drawable, null);
		}
	}

	/**
	 * Clears the rows only; titles and the toggle state stay as they are.
	 */
	public void removeData() {
		mContents.removeAllViews();
	}

	public void setContents(List<List<String>> datas, OnClickListener listener) {
		// Old rows are removed first, so repeated calls replace the content instead of appending
		// to it.
		mContents.removeAllViews();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity=Gravity.CENTER;
		param.weight = 1;
		for (int i = 0; i < datas.size(); i++) {
			List<String> strings = datas.get(i);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			int padding = ScreenUtil.dip2px(context, 8);
			// The row index is stored as tag so one shared listener can tell rows apart through
			// getTag.
			layout.setTag(i);
			layout.setOnClickListener(listener);
			layout.setPadding(padding, padding, padding, padding);
			for (int j = 0; j < strings.size(); j++) {
				String title = strings.get(j);
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setText(title);
				tv.setSingleLine();
				tv.setTextSize(12);
				layout.addView(tv, param);
			}
			mContents.addView(layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setContentsWithUnderline(List<List<String>> datas) {
		mContents.removeAllViews();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity=Gravity.CENTER;
		param.weight = 1;
		for (int i = 0; i < datas.size(); i++) {
			List<String> strings = datas.get(i);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			int padding = ScreenUtil.dip2px(context, 8);
			layout.setPadding(padding, padding, padding, padding);
			for (int j = 0; j < strings.size(); j++) {
				String title = strings.get(j);
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setText(title);
				tv.setSingleLine();
				tv.setTextSize(12);
				layout.addView(tv, param);
			}
			mContents.addView(layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView line = new TextView(context);
			line.setBackgroundColor(getResources().getColor(R.color.color_tinblack));
			// A 1px-high view with a background colour acts as a divider below each row, the last
			// row included.
			mContents.addView(line,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}
}
