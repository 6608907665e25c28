/*
 * Lists products for the current company in one of four modes chosen by an intent extra:
 * not-yet-listed products, newly listed products, a keyword search, or a category. prepareRequest
 * picks the title and endpoint and advances the page counter. startHttpReqeust posts the request,
 * and its callbacks feed the adapter and end the pull-to-refresh state. Selections made in the
 * adapter arrive through the getHash callback into list. On leaving, list is copied into
 * MyApplcation.listsp. A Boolean EventBus event can restart loading from the first page.
 */
package com.welmerix.bossapp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.SPSelectAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.MyApplcation;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.databean.DataEntity;
import com.welmerix.databean.NewShopEntity;
import com.welmerix.databean.PostSearchClass;
import com.welmerix.databean.PostShopClass;
import com.welmerix.databean.PostShopClass1;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SPSelectActivity extends AppCompatActivity {
	/**
	 * Three fixed values of the type extra each select a fixed query; any other value is sent as a
	 * category ID.
	 */
	public static final String WSJ = "weishangjiashangpin";
	public static final String XSJ = "xinshangpinshangjia";
	public static final String SSSH = "搜索商品";
	private ZGToolBar toolBar;
	PullToRefreshRecyclerView pullToRefreshListView;
	SPSelectAdapter adapter;
	private int id;
	private int size;

	/**
	 * Read from the intent extra keyed by this class's full name; prepareRequest uses it to choose
	 * the title and endpoint.
	 */
	private String type = "";
	private DialogProxy dialogProxy = new DialogProxy();
	/**
	 * Incremented before each request, so after a reset to 0 the next request asks for page 1.
	 */
	private int index = 0; //记录页数
	private boolean isFirstRequest = true;
	/**
	 * Products selected in the adapter, rebuilt on each getHash callback and copied into
	 * MyApplcation.listsp when the screen is left.
	 */
	private ArrayList<DataEntity> list = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy, so needRefresh only receives events while
		// the activity exists.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gdsp);
		MyActivityManager.getInstance().pushOneActivity(this);
		type=getIntent().getStringExtra(SPSelectActivity.class.getName());
		// initView must run before prepareRequest, which sets the toolbar title and whose
		// callbacks use the list view and adapter.
		initView();
		prepareRequest();
	}

	@Override
	protected void onStart() {
		super.onStart();


	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Any Boolean posted on the default EventBus arrives here on the main thread; true empties the
	 * adapter and reloads from page 1, false is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void needRefresh(Boolean need){
         if (need){
			 index=0;
			 adapter.clearData();
			 prepareRequest();
		 }

	}
	private void checkFinishRquest(){
		size ++;
		if (size==1){

		}
	}

	/**
	 * 按类型请求下一页商品列表
	 */
	private void prepareRequest(){
		  // CompanyInformationID must be a decimal integer string, or parseInt throws
		  // NumberFormatException; it is re-read on every request.
		  id= Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID);
			index++;
			PostShopClass1 postShopClass=new PostShopClass1(id,index,4);
		    if (WSJ.equals(type)){
				toolBar.setTitle("未上架商品");
				startHttpReqeust(postShopClass, IntefaceUrl.preurl + "/Api/AppShop/QueryNotUpShop");
			}
		    else if (XSJ.equals(type)){
				toolBar.setTitle("新商品上架");
				startHttpReqeust(postShopClass, IntefaceUrl.preurl + "/Api/AppShop/QueryNewShop");
			}
		    else if (SSSH.equals(type)){
				toolBar.setTitle("商品搜索");
				String searchkey=getIntent().getStringExtra("searchkey");
				PostSearchClass postSearchClass=new PostSearchClass(UserDataStore.getUserData(this).CompanyInformationID,searchkey);
				startHttpReqeust(postSearchClass, IntefaceUrl.preurl + "/Api/AppShop/QueryShopBykey");
		    }
			else {
				String name=getIntent().getStringExtra("name");
				toolBar.setTitle(name);
                PostShopClass typePostShopClass = new PostShopClass(id, index, 4);
				typePostShopClass.CategoryId=type;
				startHttpReqeust(typePostShopClass, IntefaceUrl.preurl + "/Api/AppShop/QueryShopDetailByCategory");
			}
	}
	private void startHttpReqeust(Object object,String url){
		if (isFirstRequest){
			dialogProxy.showLoadingDailog(this);
		}
		// Both callbacks dismiss the loading dialog and end the refresh animation, so the list
		// leaves its refreshing state after a reply or a failure.
		ZGHttpUtils.getDataByHttpPost(this, url, object, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dialogProxy.dismissDialog();
				checkFinishRquest();
				pullToRefreshListView.onRefreshComplete();
			}
			@Override
			public void onResponse(String s) {
				Log.e("saa",""+s);
				try {
					// Exceptions from parsing or initData are caught here, so the cleanup after
					// the try block still runs.
					Type type=new TypeToken<BaseResultEntity<NewShopEntity>>(){}.getType();
					BaseResultEntity<NewShopEntity> resultEntity=MyGsonTools.fromjson(s,type);
					initData(resultEntity);
				} catch (Exception e) {
				}
				dialogProxy.dismissDialog();
				pullToRefreshListView.onRefreshComplete();
				checkFinishRquest();
			}
		});
	}
	private void initData(BaseResultEntity<NewShopEntity> resultEntity) {
		// A null result, Data or List leaves the adapter unchanged.
		if (resultEntity != null&&resultEntity.Data!= null&&resultEntity.Data.List!=null) {
			adapter.setDatas(resultEntity.Data.List);

		}
	}
	/**
	 * The adapter reports its current selection as a map; list is cleared and refilled with one
	 * DataEntity per map value, so it mirrors the latest map instead of accumulating.
	 */
	private SPSelectAdapter.getHshDataListener callback=new SPSelectAdapter.getHshDataListener() {
		@Override
		public void getHash(HashMap<String, NewShopEntity> hashmap,String searchkey) {
			list.clear();
			Iterator<Map.Entry<String, NewShopEntity>> iter = hashmap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, NewShopEntity> entry = iter.next();
				String key = entry.getKey();
				NewShopEntity serverItem = entry.getValue();
				DataEntity dataEntity=new DataEntity(serverItem.ProductId,"3",serverItem.ThumbnailUrl1,serverItem.ProductName);
				list.add(dataEntity);
			}
		}
	};


	private void initView() {
		toolBar = (ZGToolBar) findViewById(R.id.toolbar);
		toolBar.setTitle("新上线商品");
		toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Publishes the selection to the shared MyApplcation.listsp before closing; the
				// hardware back key in onKeyDown does the same.
				MyApplcation.listsp.clear();
				MyApplcation.listsp.addAll(list);
				finish();
			}
		});

		toolBar.setBackgroudBg(Color.WHITE);
		pullToRefreshListView = (PullToRefreshRecyclerView) findViewById(R.id.listview);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which requests the next
		// page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				adapter.clearData();
				index = 0;
				prepareRequest();
				Log.e("下拉刷新","下拉刷新");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// Search results carry no page index, so pull-up replaces them instead of
				// appending.
				if (SPSelectActivity.SSSH.equals(type)){
					adapter.clearData();
				}
				prepareRequest();
				Log.e("上拉刷新","上拉刷新");
			}
		});
		adapter=new SPSelectAdapter(this,callback);
		pullToRefreshListView.getRefreshableView().setAdapter(adapter);
		adapter.setItemListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		pullToRefreshListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Copies the selection as the toolbar back icon does, then still passes the event to
			// super.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
		 MyApplcation.listsp.clear();
		 MyApplcation.listsp.addAll(list);
		 finish();
	 }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


}
