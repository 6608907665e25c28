/*
 * Lists notices for the logged-in user's company. GetXXZSData posts the company ID with SearchKey
 * "0" to QueryNotice and hands the returned list to XXZSAdapter. The fetch runs on every onResume
 * and again whenever the adapter invokes the ExitListener it was given. A Code of "2" shows the
 * server's Info as a toast, and request errors leave the list unchanged.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.adapter.XXZSAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.UserEntity;
import com.welmerix.databean.XSHelperEntity;
import com.welmerix.inteface.ExitListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.List;

public class XXZSActivity extends AppCompatActivity implements View.OnClickListener {

	private XXZSAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jrtxshow);
		InitView();
	
	}
	

	
	private void GetXXZSData() {
		UserEntity userData = UserDataStore.getUserData(XXZSActivity.this);
		// SearchKey is fixed at "0"; the unit ID comes from the stored user data.
		postData postdata = new postData(userData.CompanyInformationID, "0");
		ZGHttpUtils.getDataByHttpPost(XXZSActivity.this, IntefaceUrl.preurl + "/Api/CuReceRecord/QueryNotice", postdata, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(String s) {
				XSHelperEntity fromjson = MyGsonTools.fromjson(s, XSHelperEntity.class);
				// Only Code "1" replaces the adapter's data; any other code leaves the last list
				// showing.
				if (fromjson.Code.equals("1")) {
					List<XSHelperEntity.XSHelper> listdata = fromjson.Data.List;
					adapter.setData(listdata);
				}else if(fromjson.Code.equals("2")){
					MyToastTools.showShortToast(XXZSActivity.this,fromjson.Info);
				}
			}
		});
	}

	/**
	 * Passed to the adapter; whatever boolean the adapter reports, the list is fetched again.
	 */
	ExitListener callback = new ExitListener() {
		@Override
		public void exitListener(boolean suc) {
			GetXXZSData();
		}
	};
	
	
	/**
	 * Fetching here rather than in onCreate reloads the list each time the screen comes back to
	 * the front, including the first time it opens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GetXXZSData();
	}

	private void InitView() {
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);

		RecyclerView mrecycleView = (RecyclerView) findViewById(R.id.mrecycleView);
		mrecycleView.setLayoutManager(new LinearLayoutManager(this));
		mrecycleView.setAdapter(adapter = new XXZSAdapter(XXZSActivity.this,callback));

		txt_title.setText("销售助手");

		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}
	
	/**
	 * Request body for QueryNotice; both values are plain strings.
	 */
	private class postData{
		public String UnitID;
		public String SearchKey;
		private postData(String unitID, String searchKey) {
			UnitID = unitID;
			SearchKey = searchKey;
		}

	}
}
