/*
 * Builds a simple text table at runtime: a header row of titles and a list of rows whose cells are
 * single-line, centered TextViews with 8dp padding and a bordered background. Titles go into
 * mTitles, and each data row becomes a horizontal LinearLayout added to mContents. Both containers
 * are bound in initView, so no setter works before it runs. setTitles and the one-argument
 * setContents only append, while the two-argument setContents first empties mContents and makes
 * every row clickable.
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
import com.welmerix.tools.ScreenUtil;

import java.util.List;

public class KHXCDetailView extends BaseFrameLayout{
	private LinearLayout mContents;
	private LinearLayout mTitles;
	private View main;
	public KHXCDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		// With a non-null root, inflate attaches the layout to this view and returns this view, so
		// searching inflate or this covers the same tree.
		View inflate = LayoutInflater.from(context).inflate(R.layout.view_khcx_detail, this);
		mTitles = (LinearLayout) inflate.findViewById(R.id.layout_titles);
		mContents = (LinearLayout) inflate.findViewById(R.id.layout_contents);
		main = findViewById(R.id.main);
	}
	public void setTitles(List<String> datas) {
		// One params object is shared by every title cell, so all titles get the same weight and
		// centered gravity.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1;
		for (int i = 0; i < datas.size(); i++) {
			String title = datas.get(i);
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setText(title);
			textView.setSingleLine();
			textView.setBackgroundResource(R.drawable.shape_line_tintblack);
			textView.setTextColor(getResources().getColor(R.color.color_normal_text));
			// ScreenUtil.dip2px turns 8dp into pixels for the current screen, and the same value
			// is used on all four sides.
			int padding = ScreenUtil.dip2px(context, 8);
			textView.setPadding(padding, padding, padding, padding);
			mTitles.addView(textView,layoutParams);
		}
	}
	public void setContents(List<List<String>> datas) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1;
		for (int i = 0; i < datas.size(); i++) {
			List<String> strings = datas.get(i);
			LinearLayout content = new LinearLayout(context);
			// The weight sum is fixed at 3 regardless of how many strings the row holds.
			content.setWeightSum(3);
			content.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < strings.size(); j++) {
				String title = strings.get(j);
				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				textView.setText(title);
				textView.setSingleLine();
				textView.setTextColor(getResources().getColor(R.color.color_content_text));
				textView.setBackgroundResource(R.drawable.shape_line_tintblack);
				int padding = ScreenUtil.dip2px(context, 8);
				textView.setPadding(padding, padding, padding, padding);
				// Plain setTextSize takes scaled pixels, so body cells are 12sp while title cells
				// keep the TextView default size.
				textView.setTextSize(12);
				content.addView(textView,layoutParams);
			}
			// Each row spans the full width of mContents and takes its height from its cells.
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mContents.addView(content,layoutParams1);
		}
	}
	public void setContents(List<List<String>> datas, OnClickListener listener) {
		// Clearing first lets this overload be called again to replace the rows, whereas the
		// one-argument form keeps adding to them.
		mContents.removeAllViews();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1;
		for (int i = 0; i < datas.size(); i++) {
			List<String> strings = datas.get(i);
			LinearLayout content = new LinearLayout(context);
			content.setClickable(true);
			// The tag is the row's index in datas, so one shared listener can read getTag() as an
			// Integer to know which row was tapped; for example, the third row carries 2.
			content.setTag(i);
			content.setOnClickListener(listener);
			content.setBackgroundResource(R.drawable.selector_button_normal);
			content.setWeightSum(3);
			content.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < strings.size(); j++) {
				String title = strings.get(j);
				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				textView.setText(title);
				textView.setSingleLine();
				textView.setTextColor(getResources().getColor(R.color.color_content_text));
				textView.setBackgroundResource(R.drawable.shape_line_tintblack);
				int padding = ScreenUtil.dip2px(context, 8);
				textView.setPadding(padding, padding, padding, padding);
				textView.setTextSize(12);
				content.addView(textView,layoutParams);
			}
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mContents.addView(content,layoutParams1);
		}
	}
	public void setMainViewBackground(int resId){
		main.setBackgroundResource(resId);
	}
}
