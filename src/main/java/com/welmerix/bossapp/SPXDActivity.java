/*
 * Shows one product passed in as a Serializable extra and places an order for it. The user picks a
 * car, customer details and a commission employee. The car and customer details arrive as EventBus
 * events from CXCPActivity and AddressActivity. The employee comes from a server list shown in a
 * single-choice dialog. The order button needs a car ID. It posts ShopPlaceOrder, and on success
 * it opens PayToPlatActivity with the product, the order ID and the chosen employee. The static
 * selection map in MyDialogListiew is shared state that the dialog handlers clear after use.
 */
package com.welmerix.bossapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CarInfoEntity;
import com.welmerix.databean.EmployeeResultEntity;
import com.welmerix.databean.EmployeeUser;
import com.welmerix.databean.OrderResultEntity;
import com.welmerix.databean.PostShopOrderClass;
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.databean.ProductEntity;
import com.welmerix.databean.ProductResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyDialogListiew;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NumUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SPXDActivity extends BaseActivity {

	private TextView tv_title; //商品标题
	private TextView tv_gg; //商品规格
	private TextView tv_ghs; //供货商
	private TextView tv_gysj;//供应时间
	private TextView tv_sgsh;//施工时间
	private TextView tv_yj;//佣金
	private TextView tv_ghj;//供货价
	private TextView tv_lr;//利润
	private TextView tv_cy;//抽佣
	private TextView tv_cyry;//抽佣人员
	private TextView tv_jhje;//计划金额
	private TextView tv_car_num;  //车牌号
	private TextView tv_phone;  //商家联系电话
	private DialogProxy dialogProxy = new DialogProxy();
	/**
	 * User ID of the chosen commission employee, sent with the order and to the payment screen;
	 * "0" means none is chosen.
	 */
	private String CYRYID="0"; //抽佣人员
	private ProductResultEntity entity;
	private TextView tv_customer_tel;  //客户电话
	private TextView tv_customer_address;  //客户地址
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spxd);
		MyActivityManager.getInstance().pushOneActivity(this);
		initView();
		initData();
	}

	/**
	 * Null until a CarInfoEntity event arrives; the order button refuses to submit while it is
	 * null.
	 */
	private String carInfoId;
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent1(CarInfoEntity carInfoEntity) {
		if (carInfoEntity != null){
			carInfoId = carInfoEntity.carInfoID;
			tv_car_num.setText(carInfoEntity.carNum);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent2(AddressActivity.AddressEvent event) {
		if (event!= null){
			tv_customer_tel.setText(event.phone);
			tv_customer_address.setText(event.province + event.address);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 商品数据显示
	 */
	private void initData() {
		// If the extra, its Data or its Product is null, the views keep their layout defaults and
		// the order button does nothing.
		entity = (ProductResultEntity)getIntent().getSerializableExtra("entity");
		if (entity!= null&&entity.Data!= null&&entity.Data.Product!=null){
			ProductEntity product=entity.Data.Product;
			tv_title.setText(product.ProductName);
			// A null spec name hides the spec line instead of showing an empty label.
			if (product.SpecMName==null){
				tv_gg.setVisibility(View.GONE);
			}else{
				tv_gg.setText("规格："+product.SpecMName);
			}
			tv_ghs.setText("供货商："+product.SupplierName);
			tv_gysj.setText("供应时间："+product.SupplyDay+"天");
			tv_sgsh.setText("施工时间："+product.ConstructDay+"天");
			tv_yj.setText("×1");
			tv_ghj.setText(""+product.LowestSalePrice);
			// The profit line is NumUtils.sub applied to MarketPrice and LowestSalePrice, each
			// passed through Double.valueOf.
			tv_lr.setText(""+NumUtils.sub(Double.valueOf(product.MarketPrice),Double.valueOf(product.LowestSalePrice)));
			tv_cy.setText(product.CommissionMoney+"%");
			tv_jhje.setText("￥"+product.LowestSalePrice);
		}
	}



	private void initView() {
		ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
		toolBar.setTitle("商品下单");
		toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolBar.setBackgroudBg(Color.WHITE);

		 tv_title=(TextView)findViewById(R.id.tv_title111);//商品标题
		 tv_gg=(TextView)findViewById(R.id.tv_gg); //商品规格
		 TextView tv_cx=(TextView)findViewById(R.id.tv_cx); //商品促销（原先）
		 tv_ghs=(TextView)findViewById(R.id.tv_ghs);//供货商
		 tv_gysj=(TextView)findViewById(R.id.tv_gysj);//供应时间
		 tv_sgsh=(TextView)findViewById(R.id.tv_sgsh);//施工时间
		 tv_yj=(TextView)findViewById(R.id.tv_yj);//佣金
		 tv_ghj=(TextView)findViewById(R.id.tv_ghj);//供货价
		 tv_lr=(TextView)findViewById(R.id.tv_lr);//利润
		 tv_cy=(TextView)findViewById(R.id.tv_cy);//抽佣
		 tv_cyry=(TextView)findViewById(R.id.tv_cyry);//抽佣人员
		 tv_jhje=(TextView)findViewById(R.id.tv_jhje);//计划金额
		 tv_car_num=(TextView)findViewById(R.id.tv_car_num);
		findViewById(R.id.layout_cyry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Employees are fetched on every tap, so the dialog shows the server list at that
				// moment; parseInt requires a numeric CompanyInformationID.
				int id=Integer.parseInt(UserDataStore.getUserData(SPXDActivity.this).CompanyInformationID);
				PostUnitIDClass postUnitIDClass=new PostUnitIDClass(id);
				startEmployeeRequest(IntefaceUrl.preurl+"/Api/AppBill/QueryWorksMan",postUnitIDClass);
			}
		});
		findViewById(R.id.layout_input_carnum).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result is read here; carInfoId and tv_car_num change only through
				// onUserEvent1.
				Intent intent=new Intent(SPXDActivity.this,CXCPActivity.class);
				intent.putExtra("type", CXCPActivity.INPUTCARNUMONLY);
				intent.putExtra("title","请输入车牌号");
				startActivity(intent);
			}
		});
		findViewById(R.id.btn_left_xdd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (carInfoId == null){
					Toast.makeText(SPXDActivity.this , "必须输入车牌号" , Toast.LENGTH_SHORT).show();
					return ;
				}
				if (entity!= null&&entity.Data!= null&&entity.Data.Product!=null){
					String id=UserDataStore.getUserData(SPXDActivity.this).CompanyInformationID;
					ProductEntity product=entity.Data.Product;
					// Quantity is sent as "1", matching the ×1 shown in tv_yj.
					PostShopOrderClass postClass=new PostShopOrderClass(id,carInfoId,product.ProductId,CYRYID,"1",product.SpecMId,product.SpecMName);
					startOrderRequest(postClass);
				}
			}
		});
		tv_phone=(TextView)findViewById(R.id.tv_phone);
		//增加下划线
		tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		// 设置画笔抗锯齿
		tv_phone.getPaint().setAntiAlias(true);
		tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without loaded product data the tap does nothing; an empty supplier phone gives
				// a toast instead of opening the dialer.
				if (entity!= null&&entity.Data!= null&&entity.Data.Product!=null) {
					ProductEntity product = entity.Data.Product;
					String telPhone = product.SupplierServicePhone;
					if (IsEmptyTools.BolEpty(telPhone)) {
						MyToastTools.showShortToast(SPXDActivity.this, "暂无商家联系电话");
					} else {
						dialPhoneNumber(telPhone);
					}
				}

			}
		});

		findViewById(R.id.layout_customer_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Customer details come back only through onUserEvent2.
				startActivity(new Intent(context, AddressActivity.class));
			}
		});
		tv_customer_tel = (TextView) findViewById(R.id.tv_customer_tel);
		tv_customer_address = (TextView) findViewById(R.id.tv_customer_address);
	}
	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; when no app handles it,
	 * resolveActivity returns null and the tap is ignored, so no ActivityNotFoundException is
	 * thrown.
	 */
	public void dialPhoneNumber(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		}
	}


	/**
	 * 商品下单，成功后跳转支付页面
	 */
	private void startOrderRequest(Object object){
		dialogProxy.showLoadingDailog(this);
		// On a network error the dialog closes and the user gets no message.
		ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl+"/Api/AppShop/ShopPlaceOrder", object, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dialogProxy.dismissDialog();
			}

			@Override
			public void onResponse(String s) {
				Log.e("startOrderRequest",""+s);
				OrderResultEntity orderResultEntity=MyGsonTools.fromjson(s,OrderResultEntity.class);
				// Success needs Code "1" and a non-null Data; entity.Data.Product is used
				// unchecked because the order button checks it before calling this method.
				if (orderResultEntity!= null&&"1".equals(orderResultEntity.Code)&&orderResultEntity.Data!=null){
					Toast.makeText(SPXDActivity.this,"下单成功",Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(SPXDActivity.this,PayToPlatActivity.class);
					ProductEntity product = entity.Data.Product;
					intent.putExtra("gongyingshangname",product.SupplierName);
					intent.putExtra("productname",product.ProductName);
					intent.putExtra("zhifumoney",product.LowestSalePrice);
					intent.putExtra("chouyongmoney",""+product.CommissionMoney);
					intent.putExtra("orderid",orderResultEntity.Data.OrderID);
					intent.putExtra("chouyourenyuan",CYRYID);
					startActivity(intent);
				}else{
					Toast.makeText(SPXDActivity.this,"下单失败",Toast.LENGTH_SHORT).show();
				}
				dialogProxy.dismissDialog();

			}
		});
	}


	private EmployeeResultEntity employeeResultEntity;
	/**
	 *抽佣人员
	 */
	public void startEmployeeRequest(final String url, Object object){
		dialogProxy.showLoadingDailog(this);
		ZGHttpUtils.getDataByHttpPost(this, url, object, new VolleyListener() {
			@Override
			public void onResponse(String s) {
				Log.e("startEmployeeRequest",""+s);
				// The parsed result is kept in a field that showListDialog reads; a null parse or
				// missing list shows no dialog.
				employeeResultEntity=MyGsonTools.fromjson(s,EmployeeResultEntity.class);
				showListDialog(url);
				dialogProxy.dismissDialog();

			}
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dialogProxy.dismissDialog();
			}
		});
	}

	/**
	 *显示施工人员选择框
	 */
	public void showListDialog(String url) {
		// The cast assumes Data.List is an ArrayList at runtime; any other List type throws
		// ClassCastException.
		if (employeeResultEntity!= null&&employeeResultEntity.Data!= null&&employeeResultEntity.Data.List!=null){
			final ArrayList<EmployeeUser> listuer= (ArrayList) employeeResultEntity.Data.List;
			MyDialogListiew.Builder builder = new MyDialogListiew.Builder(SPXDActivity.this);
			builder.setSingleCheck(true);

			// An empty list shows a message instead of rows, and the confirm handler then does
			// nothing.
			if (listuer.size()==0){
				builder.setMessage("无法获取施工人员,请维护施工人员信息！");

			}else{
				builder.setListview(listuer);
			}
			builder.setTitle("请选择施工人员");
			//设置确定的点击事件
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listuer.size()==0){

					}else{
						// MyDialogListiew.listposition is a static map of checked row positions to
						// display text, shared across openings; the zero and one selection paths
						// and the cancel button clear it for the next dialog.
						HashMap<Integer, String> listpositiong = (HashMap<Integer, String>) MyDialogListiew.listposition;
						// More than one checked row gives a toast; this path neither dismisses the
						// dialog nor clears the map.
						if (listpositiong.size()>1){
							Toast.makeText(SPXDActivity.this,"只能选择一位施工人员",Toast.LENGTH_SHORT).show();
						}else{
							// Confirming with nothing checked resets the label and sets CYRYID
							// back to "0".
							if (listpositiong.size()==0){
								tv_cyry.setText("点击选择");
								CYRYID="0";
								listpositiong.clear();
								dialog.dismiss();
								return;
							}
							String text="";
							Iterator<Map.Entry<Integer, String>> iter = listpositiong.entrySet().iterator();
							// With exactly one entry this runs once: CYRYID becomes that row's
							// UserID and text becomes its value plus a comma, so "A," is trimmed
							// below to "A".
							while (iter.hasNext()) {
								Map.Entry<Integer, String> entry = iter.next();
								CYRYID=listuer.get((Integer)entry.getKey()).UserID;
								text+=entry.getValue()+",";
							}
							if (text.length()>1){
								text=text.substring(0,text.length()-1);
							}
							tv_cyry.setText(text);
							Log.e("CYRYID",""+CYRYID);
							listpositiong.clear();
							dialog.dismiss();
						}

					}


				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					HashMap<Integer, String> listpositiong = (HashMap<Integer, String>) MyDialogListiew.listposition;
					listpositiong.clear();

				}
			});
			builder.create().show();
		}


	}



	@Override
	protected int getLayoutResource() {
		// Same layout as the one passed to setContentView in onCreate.
		return R.layout.activity_spxd;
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
