/*
 * Shows app browsing statistics for the user's company: today's and yesterday's view counts in a
 * two-cell grid, and a ranked table of product names with their view counts. onCreate needs the
 * company id. If it is not stored yet, user data is refreshed first, and the request to the
 * ShopShowCount endpoint is sent only if that refresh succeeds. The response is parsed and handed
 * to initData, and the loading dialog closes on success or error.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.KHLLEntity;
import com.welmerix.databean.KHLLResultEntity;
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.JXBBDetailView;
import com.welmerix.myui.JXBBGridView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.RefreshUserDataUntils;

import java.util.ArrayList;
import java.util.List;

/**客户浏览  */
public class KHLLActivity extends BaseActivity {
	private JXBBGridView jxbbGridView;
	private JXBBDetailView jxbbDetailView;
	DialogProxy dialogProxy=new DialogProxy();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_khll);
		MyActivityManager.getInstance().pushOneActivity(this);
		initView();
		// An empty company id means user data has not been loaded yet. If the refresh fails (flag
		// false), no request is made and the screen shows only its titles.
		if(IsEmptyTools.BolEpty(UserDataStore.getUserData(this).CompanyInformationID)){
			RefreshUserDataUntils.refreshUserData(this, new RefreshUserDataUntils.Myinteface() {
				@Override
				public void getresult(boolean flag) {
					if(flag){
						// parseInt requires the stored id to be a plain decimal integer; any other
						// text throws NumberFormatException.
						id=Integer.parseInt(UserDataStore.getUserData(KHLLActivity.this).CompanyInformationID);
						startHttpRequest(new PostUnitIDClass(id));
					}
				}
			});
		}else{
			id=Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID);
			PostUnitIDClass postUnitIDClass=new PostUnitIDClass(id);
			startHttpRequest(postUnitIDClass);
		}
	}
    private void initView(){
		ZGToolBar toolBar=(ZGToolBar)findViewById(R.id.toolbar);
		toolBar.setTitle("APP客户浏览");
		toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jxbbGridView=(JXBBGridView)findViewById(R.id.grid_view);
		jxbbGridView.setLeftTitle("今日浏览数");
		jxbbGridView.setRightTitle("昨日浏览数");
		jxbbDetailView=(JXBBDetailView)findViewById(R.id.detail_view);
		List<String> datas=new ArrayList<>();
		datas.add("排名");
		datas.add("商品名称");
		datas.add("浏览数");
		jxbbDetailView.setTitles(datas);
	}
	  /**
	   * Company id sent with the request; it stays 0 until one of the branches in onCreate parses
	   * it.
	   */
	  int id=0;
	private void startHttpRequest(Object postObj) {
		dialogProxy.showLoadingDailog(this);
		ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl+"/Api/AppShop/ShopShowCount", postObj, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// An error only closes the dialog; the grid and table keep their titles with no
				// data.
				dialogProxy.dismissDialog();
			}

			@Override
			public void onResponse(String s) {
			KHLLResultEntity resultEntity=	MyGsonTools.fromjson(s,KHLLResultEntity.class);
				initData(resultEntity);
				dialogProxy.dismissDialog();
			}
		});

	}

	private void initData(KHLLResultEntity resultEntity){
		if(resultEntity!=null){
			if(resultEntity.Data!=null){
				// Data, Data.Data and Data.List must all be present. If any one is null nothing is
				// filled, not even the counts from Data.Data.
				if(resultEntity.Data.Data!=null){
					if(resultEntity.Data.List!=null){
					 jxbbGridView.setLeftContent(resultEntity.Data.Data.todaycount);
					 jxbbGridView.setRightContent(resultEntity.Data.Data.yestodaycount);
						List<List<String>> datas=new ArrayList<>();
						List<KHLLEntity> khllEntities=resultEntity.Data.List;
						int size=khllEntities.size();
						for(int i=0;i<size;i++){
							KHLLEntity khllEntity=khllEntities.get(i);
							List<String> strings=new ArrayList<>();
							// Rank is the 1-based position in the server's list, so the server's
							// order is the ranking: the first entry shows 1, the fifth shows 5.
							strings.add(String.valueOf(i+1));
							strings.add(khllEntity.UserData);
							strings.add(khllEntity.counts);
							datas.add(strings);
						}
						// The rows have a listener, but tapping one does nothing.
						jxbbDetailView.setContents(datas, new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						});


					}
				}
			}
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_khll;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
