/*
 * Sets up the "今日浏览" screen: hides item1, titles the grid's today and yesterday browse counts, and
 * gives the detail view three column headers. The back button finishes the activity. No data is
 * loaded here, so the views show only their titles.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.base.BaseActivity;
import com.welmerix.myui.JXBBDetailView;
import com.welmerix.myui.JXBBGridView;
import com.welmerix.myui.MemberDetailItemView;
import com.welmerix.tools.MyActivityManager;

import java.util.ArrayList;

public class JRLLActivity extends BaseActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jrll);
		MyActivityManager.getInstance().pushOneActivity(this);
		initView();
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_jxbb;
	}
	
	public void initView(){
		// The headers are rank, product name and viewer count, in that column order, passed to
		// detail_view.setTitles.
		ArrayList<String> list=new ArrayList<String>();
		list.add("排名");list.add("商品名称");list.add("浏览人数");
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		ImageView img_back=(ImageView) findViewById(R.id.img_back);
		MemberDetailItemView item1 = (MemberDetailItemView) findViewById(R.id.item1);
		JXBBDetailView detail_view = (JXBBDetailView) findViewById(R.id.detail_view);
		item1.setVisibility(View.GONE);
		JXBBGridView grid_view=(JXBBGridView) findViewById(R.id.grid_view);
		grid_view.setLeftTitle("今日浏览数");
		grid_view.setRightTitle("昨日浏览数");
		detail_view.setTitles(list);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_title.setText("今日浏览");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPause for Umeng session tracking.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
