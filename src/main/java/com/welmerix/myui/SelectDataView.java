/*
 * Wraps a TabLayout inflated into this frame, fills it with one fixed-mode tab per title, and
 * exposes the selected position, a selection listener and programmatic moves to a tab. Every
 * method reads tabs, which only initView assigns, so initView must have run first.
 */
package com.welmerix.myui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerix.bossapp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDataView extends BaseFrameLayout {
	private View inflate;

	public SelectDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		inflate = LayoutInflater.from(context).inflate(R.layout.view_select_date, this);
		tabs = (TabLayout) inflate.findViewById(R.id.tabs);
	}

	private List<String> mViewList;
	private TabLayout tabs;

	/**
	 * Appends to any tabs already present, so a second call adds its titles after the first set.
	 * An empty list adds nothing.
	 */
	public void setData(ArrayList<String> mTitle) {
		mViewList = mTitle;
		for (String title : mViewList) {
			tabs.setTabMode(TabLayout.MODE_FIXED);
			tabs.addTab(tabs.newTab().setText(title));
		}

	}
	public int getTabAt(){
		return  tabs.getSelectedTabPosition();
	}
	public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener listener){
		tabs.setOnTabSelectedListener(listener);
	}
	public void setIndex(int index) {
		// Offset 0 places the indicator exactly on index, and true also updates the selected tab
		// text state.
		tabs.setScrollPosition(index,0,true);
	}
}
