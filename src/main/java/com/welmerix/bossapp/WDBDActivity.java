/*
 * Shows the detail of one insurance order whose ID arrives as the "ID" intent extra: onCreate
 * binds the views, then posts that ID to the order-detail endpoint. A successful reply is parsed
 * with Gson, and its first record fills the header fields and adds one ItemView row per sub-item
 * to the container. The record list is kept in listbaoxian. The clickable logistics link reads it
 * later to open WLXQActivity with the courier name and number, so the link does nothing until a
 * reply has been applied.
 */
package com.welmerix.bossapp;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BaoxianDetSecond;
import com.welmerix.databean.BaoxianDetail;
import com.welmerix.databean.BaoxianDetailFirst;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ItemView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.ZGHttpUtils;

import java.util.List;

import org.json.JSONObject;

public class WDBDActivity extends BaseActivity {
	private LinearLayout container;
	private TextView tv_wl;
	private TextView tv_remark;
	private TextView tv_company;
	private TextView tv_carid;
	private TextView tv_tbsj;
	private TextView tv_money;
	private TextView txt_title;
	/**
	 * Set only by initData; stays null until a successful reply with at least one record arrives,
	 * which the link's click handler checks before reading it.
	 */
	private List<BaoxianDetailFirst>listbaoxian;
	private DialogProxy dialogProxy = new DialogProxy();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String id = getIntent().getStringExtra("ID");
		// Without an ID, neither the views are bound nor the request sent, so the screen stays
		// empty.
		if(id!=null){
			initView();
			GetOrder(id);
		}
	}

	/**
	 * Keeps the text before the first space, e.g. "A B" gives "A". Null gives "", and a string
	 * with no space is returned whole.
	 */
	private String splitTime(String time2) {
		String time = "";
		if (time2 == null) {
			time = "";
		} else {
			
			String[] split = time2.split(" ");
			if (split != null && split.length >= 1) {
				time = split[0];
			}
		}
		return time;

	}
	/**
	 * Expects a non-empty list, which the reply handler checks before calling; only element 0 is
	 * shown.
	 */
	private void initData(List<BaoxianDetailFirst> listbaoxian2) {
		this.listbaoxian = listbaoxian2;
		BaoxianDetailFirst bf = listbaoxian2.get(0);
		tv_company.setText(bf.FullName);
		tv_carid.setText(bf.CarID);
		tv_tbsj.setText(splitTime(bf.CreateTime));
		tv_remark.setText(bf.Remark);
		tv_money.setText("￥"+bf.Money);
		
		List<BaoxianDetSecond> baoxianitem = bf.List;
		// bf.List must be non-null here; each of its entries becomes one full-width ItemView
		// appended to the container in list order.
		int size = baoxianitem.size();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < size; i++) {
			BaoxianDetSecond baoxianDetSecond = baoxianitem.get(i);
			ItemView itemView = new ItemView(context);
			itemView.setData(baoxianDetSecond);
			container.addView(itemView, params);
		}
	}
	private void initView() {
		ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
		toolBar.setTitle("我的保单");
		toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		container = (LinearLayout) findViewById(R.id.container);
		tv_wl = (TextView) findViewById(R.id.tv_wl);
		
		String text2 = "查看物流详情";
		SpannableString spannableString2 = new SpannableString(text2);
		// The whole label is one ClickableSpan drawn blue and underlined; the LinkMovementMethod
		// set below is what routes taps on it to onClick.
		spannableString2.setSpan(new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.BLUE);
				ds.setUnderlineText(true);
			}

			@Override
			public void onClick(View widget) {
				// 点击以后的逻辑
				if(listbaoxian==null||listbaoxian.size()==0)
					return;
				BaoxianDetailFirst baoxianDetailFirst = listbaoxian.get(0);
				String expressName = baoxianDetailFirst.ExpressName;
				String expressNo = baoxianDetailFirst.ExpressNo;
				// Both courier name and tracking number must be non-empty before the logistics
				// screen opens; otherwise a toast says there is no logistics info yet.
				if(!TextUtils.isEmpty(expressName)&&!TextUtils.isEmpty(expressNo)){
					Intent intent = new Intent(context,WLXQActivity.class);
					intent.putExtra("ExpressName", expressName);
					intent.putExtra("ExpressNo", expressNo);
					startActivity(intent);
				}else{
					Toast.makeText(context, "暂时没有物流信息", Toast.LENGTH_SHORT).show();
				}
			}
		}, 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_wl.append(spannableString2);

		// 凡是让TextView显示超链接，都需要此内容
		tv_wl.setMovementMethod(LinkMovementMethod.getInstance());
		// 若改TextView只显示超链接，没有background高亮色，则需要此内容
		tv_wl.setHighlightColor(0);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_carid = (TextView) findViewById(R.id.tv_carid);
		tv_tbsj = (TextView) findViewById(R.id.tv_tbsj);
		tv_money = (TextView) findViewById(R.id.tv_money);
	}
	
	private void GetOrder(String id) {

		 // Reuses BJLBActivity's request body type, built from the order ID alone.
		 BJLBActivity. PostBJLBClass postBJLBClass = new BJLBActivity.PostBJLBClass(id);
		startHttpRequest(postBJLBClass);
	}
	
	private void startHttpRequest(Object object) {
		// The loading dialog is dismissed on both the error path and the response path.
		dialogProxy.showLoadingDailog(context);
		ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl
				+ "/Api/CompanyInsurance/QueryOrderOkDetail", object,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						dialogProxy.dismissDialog();
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// getString throws when a key is missing, so a reply lacking Code,
							// Info or Data goes to the catch and only the dialog is closed.
							String code = jsonObject.getString("Code");
							jsonObject.getString("Info");
							String strdata = jsonObject.getString("Data");

							// Code "1" means success; any other code shows the no-order toast.
							if (code.equals("1")) {
								 Gson gson = new Gson();
								 BaoxianDetail fromJson = gson.fromJson(strdata, BaoxianDetail.class);
								 List<BaoxianDetailFirst> listbaoxian = fromJson.List;
								 // An empty record list leaves the screen unchanged.
								 if(listbaoxian.size()>0)
								 initData(listbaoxian);
								 
							} else {
								Toast.makeText(context, "暂无订单", Toast.LENGTH_LONG)
										.show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Placed after the try so the dialog closes whether parsing succeeded or
						// threw.
						dialogProxy.dismissDialog();
					}
				});
	}

	

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_wdbd;
	}
}
