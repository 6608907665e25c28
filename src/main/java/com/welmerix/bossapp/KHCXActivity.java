/*
 * Lets the user search customers by plate, mobile or name. The search button reads the input and
 * posts it, with the stored company id, to the QueryCustomer endpoint. The parsed result fills a
 * three-column list. The result list is kept in list1 so that a tapped row, found by its view tag,
 * can be mapped back to its customer and opened in CustomerActivity. A loading dialog covers each
 * request and is dismissed on both success and error.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.KHCXEntity;
import com.welmerix.databean.KHCXResultEntity;
import com.welmerix.databean.PostSearchClass;
import com.welmerix.inteface.NetworkListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.KHXCDetailView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  客户查询界面
 */
public class KHCXActivity extends BaseActivity implements NetworkListener{

	/**
	 * One proxy serves every request, so the dialog shown in startHttpRequest is the same one
	 * dismissed in either callback.
	 */
	private  DialogProxy dialogProxy=new DialogProxy();
	private EditText mEditText;
	private KHXCDetailView detailView;
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_khcx;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers this activity for network-state callbacks each time it becomes visible;
		// netListener below ignores them.
		onNetworkListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().pushOneActivity(this);
		initView();
	}

	public  void initView(){
		ZGToolBar toolBar=(ZGToolBar) findViewById(R.id.toolbar);
		toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolBar.setTitle("客户查询");
		TextView mTextView=(TextView) findViewById(R.id.tv_search);
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            // mEditText is assigned further down in initView, but this code runs only on a click,
            // after initView has finished.
            String key=mEditText.getText().toString();
				// Empty input only shows a toast; no request is sent.
				if(IsEmptyTools.BolEpty(key)){
					MyToastTools.showShortToast(KHCXActivity.this, "请输入查询内容");
				}else{
					String companyid=  UserDataStore.getUserData(KHCXActivity.this).CompanyInformationID;
					PostSearchClass postSearchClass=new PostSearchClass(companyid,key);
					startHttpRequest(postSearchClass);
				}
			}
		});
		mEditText=(EditText) findViewById(R.id.et_input);
		mEditText.setHint("请输入车牌/手机号/客户名称");
		 detailView = (KHXCDetailView) findViewById(R.id.detail_view);
		List<String> list=new ArrayList<String>();
		list.add("客户名称");
		list.add("车牌号码");
		list.add("手机号码");
		// initData adds each row's cells in this same order: name, plate, mobile.
		detailView.setTitles(list);
		detailView.setMainViewBackground(R.drawable.shape_line_yellow);


	}

	public void startHttpRequest(Object postObj) {
		dialogProxy.showLoadingDailog(this);
		ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl+ "/api/Report/QueryCustomer", postObj, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
			          // A failure only closes the dialog; no message is shown and the list keeps
			          // whatever it showed before.
			          dialogProxy.dismissDialog();
			}

			@Override
			public void onResponse(String s) {
				Log.e("s",""+s);
				KHCXResultEntity resultEntity= MyGsonTools.fromjson(s,KHCXResultEntity.class);
 // If the parse gives null, or Data or Data.List is null, setContents is never called and the
 // previous rows stay on screen.
 initData(resultEntity);
				dialogProxy.dismissDialog();
			}
		});

	}
  private void  initData(KHCXResultEntity resultEntity){
	  if(resultEntity!=null&&resultEntity.Data!=null){
		  if(resultEntity.Data.List!=null){
		  // Kept in a field because the row click listener below reads it after this method
		  // returns; each successful search replaces it.
		  list1=resultEntity.Data.List;
		  final int size=list1.size();
		  List<List<String>> contents=new ArrayList<List<String>>();

		  for(int i=0;i<size;i++){
			  KHCXEntity khcxEntity=list1.get(i);
			  List<String> list=new ArrayList<String>();
			  list.add(khcxEntity.CustomerName);
                           list.add(khcxEntity.CustomerCarNumbers);
			  list.add(khcxEntity.CustomerMobile);
			  contents.add(list);
		  }
		    detailView.setContents( contents, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is read as an Integer row index into list1, so rows must stay in
					// list1 order. For example, tapping the third row gives 2 and opens
					// list1.get(2).
					int posiiton=(Integer)v.getTag();
					Log.e("positon",""+posiiton);
					KHCXEntity  entity=list1.get(posiiton);
					Intent mintent  =new Intent(KHCXActivity.this,CustomerActivity.class);
					// CustomerActivity receives the customer id under the key CusUnitInfID.
					mintent.putExtra("CusUnitInfID",  entity.CustomerId);
					startActivity(mintent);
				}
			});

	  }
	  }
  }
	@Override
	public void netListener(boolean hasnetwork) {

	}
	private  List<KHCXEntity> list1;
	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause to be called in pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
