/*
 * A pull-to-refresh table: a header row of equal-width column titles sits above an XListView whose
 * rows each show one list of strings as equal-width cells. initView inflates the layout, turns
 * refresh on and load-more off, and routes both gestures to reloadData on the owning fragment
 * given through setSuperView. The public itemcount must be set before rows are first built,
 * because each new row view gets that many cells. Rows then arrive through setContent, and
 * stopRefresh ends the spinner once the reload finishes. The list starts hidden and
 * setListViewEnable decides when it appears.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.fragment.FKFragment;
import com.welmerix.fragment.SKFragment;
import com.welmerix.tools.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JXBBDetailRefreshView extends BaseFrameLayout {

	private LinearLayout mTitles;
	private boolean contentVisible = true;
	private TextView lastTitle;
	XListView xListView;
	MyAdapter adapter;
	public int itemcount;
	/**
	 * Held weakly so this view does not keep the fragment alive; setSuperView must be called
	 * before the user can pull, since the listener reads this reference directly.
	 */
	private WeakReference<Fragment> superView;
	/**
	 * Cleared by the first call to setListViewEnable(false), so only that call can keep the list
	 * hidden.
	 */
	private boolean isFirstLoadData=true;

	public JXBBDetailRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSuperView(Fragment superView) {
		this.superView = new WeakReference<Fragment>(superView);
	}

	@Override
	void initView() {
		mTitles = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_jxbb_detail_pull_refresh, this).findViewById(R.id.layout_titles);
		int padding = ScreenUtil.dip2px(context, 8);
		mTitles.setPadding(padding, padding, padding, padding);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		adapter = new MyAdapter(context);
		// Row threshold read by setContent: more rows than this turns on the load-more footer.
		adapter.maxCount = 20;
		xListView.setAdapter(adapter);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// get() yields null once the fragment has been collected, and the gesture then
				// does nothing.
				if (superView.get() != null) {
					Fragment  fragment = superView.get();
					if (fragment instanceof SKFragment) {
						SKFragment skFragment=(SKFragment) fragment;
						skFragment.reloadData();
					}
					if (fragment instanceof FKFragment) {
						FKFragment fkFragment=(FKFragment) fragment;
						fkFragment.reloadData();
					}
				}
			}

			@Override
			public void onLoadMore() {
				// Load-more runs the same full reload as refresh, not a paged fetch.
				if (superView.get() != null) {
					Fragment  fragment = superView.get();
					if (fragment instanceof SKFragment) {
						SKFragment skFragment=(SKFragment) fragment;
						skFragment.reloadData();
					}
					if (fragment instanceof FKFragment) {
						FKFragment fkFragment=(FKFragment) fragment;
						fkFragment.reloadData();
					}
				}

			}
		});
		// Stays hidden until setListViewEnable shows it.
		xListView.setVisibility(View.INVISIBLE);
		
	}

	/**
	 * Stops both the header and footer animations, so one call covers either gesture; call it
	 * after reloadData has delivered its result.
	 */
	public void stopRefresh(){
		 xListView.stopRefresh();
         xListView.stopLoadMore();
	}
	
	/**
	 * Appends one centered single-line cell of weight 1 per title, so the columns share the width
	 * equally; earlier titles are not removed, so a second call adds more columns.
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
			// Only the last title gets the right-hand icon, an empty click listener and padding
			// (in px) between its text and icon.
			if (i == datas.size() - 1) {
				lastTitle = tv;
				setTextViewPic(lastTitle, R.mipmap.icon_back);
				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				tv.setCompoundDrawablePadding(padding);

			}

			mTitles.addView(tv, param);
		}
	}

	/**
	 * Bounds are set to a 20dp square because setCompoundDrawables draws with the bounds it is
	 * given; a null drawable leaves the text unchanged.
	 */
	private void setTextViewPic(TextView textView, int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		if (drawable != null) {
			drawable.setBounds(0, 0, ScreenUtil.dip2px(context, 20), ScreenUtil.dip2px(context, 20));
			textView.setCompoundDrawables(null, null, drawable, null);
		}
	}

	public void setContent(List<List<String>> datas) {
		
		// Example: with maxCount 20, 25 rows enable load-more, while 20 or fewer leave the footer
		// as it was.
		int count = datas.size();
		if (count>adapter.maxCount) {
			xListView.setPullLoadEnable(true);
			xListView.setPullRefreshEnable(true);
		}
		adapter.setDatas(datas);
		
	}
	public void setListViewEnable(boolean enable) {
		// the list stays hidden only for the first disabled load
		if (isFirstLoadData&&!enable) {
			xListView.setVisibility(View.INVISIBLE);
			isFirstLoadData=false;
		}else {
			xListView.setVisibility(View.VISIBLE);
		}
		// Every call after the first disabled one shows the list; enable then only decides whether
		// it accepts touches.
		xListView.setEnabled(enable);
	}
	
	class MyAdapter extends BaseAdapter {
		public int maxCount;
		private List<List<String>> datas = new ArrayList<List<String>>();
		private ViewHolder viewHolder;
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		public void setDatas(List<List<String>> datas) {
			// Keeps the caller's list itself rather than a copy, so later edits to it appear on
			// the next redraw.
			this.datas = datas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return datas.size();
			
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView itemview;
			// Only new row views get itemcount cells; recycled views keep the cell count they were
			// built with, so changing itemcount affects just rows created afterwards.
			if (convertView == null) {
				itemview = new ItemView(context);
				itemview.initView(itemcount);
			} else {
				itemview = (ItemView) convertView;
			}

			List<String> strings = datas.get(position);

			// Cell i receives string i; a row longer than the cell count throws
			// IndexOutOfBoundsException in setText, and a shorter one leaves extra cells with
			// recycled text.
			for (int i = 0; i < strings.size(); i++) {
				String string = strings.get(i);
				itemview.setText(string, i);
			}
			return itemview;
		}

		class ViewHolder {

			public ItemView itemView;
		}

		class ItemView extends LinearLayout {
			private List<TextView> textViews = new ArrayList<TextView>();
			public ItemView(Context context) {
				super(context);
			}
			/**
			 * Rebuilds the row from scratch: drops old cells, then adds i single-line cells of
			 * weight 1 inside 8dp padding.
			 */
			public void initView(int i) {
			
				removeAllViews();
				textViews.clear();
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				param.weight = 1;
				setOrientation(LinearLayout.HORIZONTAL);
				int padding = ScreenUtil.dip2px(context, 8);
				setPadding(padding, padding, padding, padding);
				for (int j = 0; j < i; j++) {
					TextView textView = new TextView(context);
					textView.setGravity(Gravity.CENTER);
					textView.setSingleLine();
					textView.setTextSize(12);
					addView(textView, param);
					textViews.add(textView);

				}
			}

			public void setText(String s, int index) {
				textViews.get(index).setText(s);
			}
		}
	}

}
