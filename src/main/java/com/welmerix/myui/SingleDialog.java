/*
 * Dialog showing a vertical white list of tappable text rows, one per string, all sharing a single
 * click listener.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.tools.ScreenUtil;

import java.util.List;

public class SingleDialog extends BaseDialog {

	private LinearLayout view;

	public SingleDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	public void initView() {
		setDilaogWidth();
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.WHITE);

		setContentView(view);
	}

	/**
	 * Null input returns early and leaves the existing rows. Otherwise the rows are rebuilt from
	 * scratch. Every row gets the same listener, so the handler has to tell rows apart by the
	 * clicked view, for example by its text.
	 */
	public void setData(List<String> datas, View.OnClickListener listener) {

		if (datas == null) {
			return;
		}

		view.removeAllViews();

		int padding = ScreenUtil.dip2px(context, 10);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		int count = datas.size();
		for (int i = 0; i < count; i++) {
			TextView textView = new TextView(context);
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextSize(14);
			textView.setText(datas.get(i));
			textView.setOnClickListener(listener);
			view.addView(textView, linearParams);
		}

	}

}
