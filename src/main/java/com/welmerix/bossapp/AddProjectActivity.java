/*
 * Form screen for adding a labour item or a part to a bill. The chosen type sets the quantity
 * label and filters the classification list fetched from ItemDictS. Text watchers recompute the
 * discount amount and the discounted total whenever price, quantity or discount changes. Save
 * checks every required field, posts the item to AddSaveProjectOrParts, computes shishou from the
 * returned item, broadcasts it over EventBus and opens SGKDActivity. The watcher and the code that
 * clears the sale price share the user flag so the clear does not re-trigger the watcher's logic.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.AddProjectClass;
import com.welmerix.databean.ItemDictSClass;
import com.welmerix.databean.ItemDictSEntity;
import com.welmerix.databean.XMMXResultEntity;
import com.welmerix.inteface.Myinterface;
import com.welmerix.inteface.NetworkListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ActionSheetSendMsg;
import com.welmerix.myui.ActionSheetSingleChoose;
import com.welmerix.myui.ActionSheetXXCL;
import com.welmerix.myui.DialogProxy;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NumUtils;

import org.greenrobot.eventbus.EventBus;

//增加项目或者配件
public class AddProjectActivity extends BaseActivity implements NetworkListener,
		ActionSheetSingleChoose.SingleChooseListener<ItemDictSEntity.ItemDictSData.ItemDictSDataList>,
		Myinterface.OnActionSheetSelected {
	@BindView(R.id.txt_title)
	TextView titleTv;// 标题
	@BindView(R.id.tv_back)
	TextView backTv;// 返回

	@BindView(R.id.btn_refresh)
	Button saveBtn;// 保存

	@BindView(R.id.zjxm_tv_choose)
	TextView chooseTv;// 选择项目或者配件
	@BindView(R.id.zjxm_tv_classify)
	TextView classifyTv;// 设置分类
	@BindView(R.id.zjxm_ed_name)
	EditText nameEd;// 填写名称
	@BindView(R.id.zjxm_ed_cost)
	EditText costEd;// 填写成本价
	@BindView(R.id.zjxm_ed_totalprice)
	EditText totalpriceEd;// 填写售价
	@BindView(R.id.zjxm_ed_number)
	EditText numberEd;// 填写数量\工时
	@BindView(R.id.zjxm_tv_numbertitle)
	TextView numberTitleNameTv;// 数量\工时名称显示
	@BindView(R.id.zjxm_ed_discount)
	EditText discountEd;// 填写折扣
	@BindView(R.id.zjxm_tv_discountmoney)
	TextView discountmoneyTv;// 显示折扣金额
	@BindView(R.id.zjxm_tv_price)
	TextView priceTv;// 显示折后总价
	@BindView(R.id.zjxm_ed_remark)
	EditText remarkEd;// 填写备注

	/**
	 * Rebuilt from the form fields on every save.
	 */
	private AddProjectClass addClass;

	/**
	 * Reused across classification requests; its Type is overwritten with the current choice
	 * before each one.
	 */
	private ItemDictSClass dictSClass;
	/**
	 * Set from netListener each time the base class reports connectivity.
	 */
	private boolean hasnetwork = true;
	/**
	 * One proxy is shared by both requests, so each show is paired with a dismiss in that
	 * request's callbacks.
	 */
	private DialogProxy dialogProxy = new DialogProxy();

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_zjxm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zjxm);
		// Binding must come after setContentView so the views exist, and before initView, which
		// uses the bound fields.
		ButterKnife.bind(this);
		initView();
		// Created with an empty type; setClassify fills Type before it is sent.
		dictSClass = new ItemDictSClass("");
	}

	private void initView() {
		titleTv.setText("增加项目/配件");
		backTv.setText("返回");

		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setText("保存");

		nameEd.addTextChangedListener(new MyTextWatcher(nameEd));
		totalpriceEd.addTextChangedListener(new MyTextWatcher(totalpriceEd));
		discountEd.addTextChangedListener(new MyTextWatcher(discountEd));
		numberEd.addTextChangedListener(new MyTextWatcher(numberEd));
		
		// Checked when focus leaves the sale price: with cost 50 and price 40 a toast is shown and
		// the price is cleared. Input that does not parse is ignored.
		totalpriceEd.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String cost = costEd.getText().toString().trim();
					String totalprice = totalpriceEd.getText().toString().trim();
					if (!TextUtils.isEmpty(cost)&&!TextUtils.isEmpty(totalprice)) {
						float costValue;
						float totalPriceValue;
						try {
							costValue = Float.parseFloat(cost);
							totalPriceValue = Float.parseFloat(totalprice);
						} catch (NumberFormatException ex) {
							return;
						}
						if (totalPriceValue<costValue) {
							MyToastTools.showShortToast(AddProjectActivity.this, "售价不能低于成本价");
							totalpriceEd.setText("");
						}
					}
				}
			}
			
		});
	}

	// 返回
	@OnClick(R.id.img_back)
	public void back() {
		finish();
	}

	// 选择项目或者配件
	@OnClick(R.id.zjxm_ll_choose)
	public void choose() {
		ActionSheetXXCL.showSheet(AddProjectActivity.this,
				new ActionSheetSendMsg.OnActionSheetSelected() {
					@Override
					public void whenClick(int whichButton) {
						// Indices 0 and 1 match the "项目" and "配件" labels passed below; any other
						// index leaves the form unchanged.
						if (whichButton != 2) {
							String title = whichButton == 0 ? "项目" : "配件";
							chooseTv.setText(title);
							// Labour items are counted in work hours, parts in pieces.
							String numbertitle = whichButton == 0 ? "工时(个)"
									: "数量(个)";
							numberTitleNameTv.setText(numbertitle);
						}
					}
				}, "项目", "配件");
	}

	// 设置分类
	@OnClick(R.id.zjxm_ll_classify)
	public void setClassify() {
		final String choose = chooseTv.getText().toString().trim();
		// The type must be chosen first because the classification request is filtered by it.
		if (TextUtils.isEmpty(choose)) {
			MyToastTools.showShortToast(this, "请先选择项目或者配件");
			return;
		} else {
			dictSClass.Type = choose;
			dialogProxy.showLoadingDailog(this);
			ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/ItemDictS", dictSClass, new VolleyListener(){
				@Override
				public void onResponse(String s) {
					ItemDictSEntity data = MyGsonTools.fromjson(s, ItemDictSEntity.class);
					// If any level of the response is missing, the request is treated as a network
					// error.
					if (data!=null&&data.Data!=null&&data.Data.List!=null) {
						// The sheet title is the type followed by "分类"; this activity both draws
						// each row and receives the picked entry.
						ActionSheetSingleChoose<ItemDictSEntity.ItemDictSData.ItemDictSDataList> action = new ActionSheetSingleChoose<ItemDictSEntity.ItemDictSData.ItemDictSDataList>(AddProjectActivity.this, AddProjectActivity.this, choose+"分类", data.Data.List);
						action.setSingleChooseListener(AddProjectActivity.this);
						action.showSheet();
					}else {
						MyToastTools.showShortToast(AddProjectActivity.this, "网络出错");
					}
					dialogProxy.dismissDialog();
				}
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					dialogProxy.dismissDialog();
					MyToastTools.showShortToast(AddProjectActivity.this, "网络出错");
				}
				
			});
		}
	}

	//保存
	@OnClick(R.id.btn_refresh)
	public void save() {
		// strs and strhint line up index for index, so the first empty field shows its own hint
		// and stops the save. The remark is optional.
		final String[] strs = { chooseTv.getText().toString().trim(),
				nameEd.getText().toString().trim(),
				classifyTv.getText().toString().trim(),
				costEd.getText().toString().trim(),
				totalpriceEd.getText().toString().trim(),
				numberEd.getText().toString().trim(),
				discountEd.getText().toString().trim(), };
		String[] strhint = { "请选择项目或配件", "请填写名称", "请选择分类", "请填写成本", "请填写售价",
				"请填写数量", "请填写折扣" };
		for (int i = 0; i < strs.length; i++) {
			if (TextUtils.isEmpty(strs[i])) {
				MyToastTools.showShortToast(this, strhint[i]);
				return;
			}
		}
		dialogProxy.showLoadingDailog(this);
		// The company ID comes from the user data stored after login.
		addClass = new AddProjectClass(UserDataStore.getUserData(AddProjectActivity.this).CompanyInformationID,
				strs[0], strs[1], strs[2], strs[3], strs[4], strs[5], strs[6],
				remarkEd.getText().toString().trim());
		ZGHttpUtils.getDataByHttpPost(AddProjectActivity.this, IntefaceUrl.preurl + "/Api/AppBill/AddSaveProjectOrParts", addClass, new VolleyListener(){
			@Override
			public void onResponse(String s) {
				XMMXResultEntity data = MyGsonTools.fromjson(s, XMMXResultEntity.class);
				if (data!=null&&data.Data!=null&&data.Data.ItemModel!=null) {
					MyToastTools.showShortToast(AddProjectActivity.this, "添加成功");
					// shishou = CostPrice × ItemCount × ItemDiscount / 100; for example, cost 20,
					// count 3 and discount 90 give 60 × 0.9 = 54.
					double m = NumUtils.multiply(data.Data.ItemModel.CostPrice, data.Data.ItemModel.ItemCount);
					double n = NumUtils.divide(Double.valueOf(data.Data.ItemModel.ItemDiscount), Integer.valueOf(100));
					double shishou = NumUtils.multiply(m, n);
					data.Data.ItemModel.shishou = shishou;
					// Posted before SGKDActivity starts, so its subscribers receive the returned
					// item with shishou filled in.
					EventBus.getDefault().post(data);
					//跳转到SGKDActivity页面
					Intent intent = new Intent(AddProjectActivity.this, SGKDActivity.class);
					startActivity(intent);
					finish();
				}else {
					MyToastTools.showShortToast(AddProjectActivity.this, "网络出错");
				}
				dialogProxy.dismissDialog();
			}
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dialogProxy.dismissDialog();
				MyToastTools.showShortToast(AddProjectActivity.this, "网络出错");
			}
			
		});
	}

	@Override
	public void whenClick(int whichButton) {
	}
	@Override
	public View setAdapterView(ItemDictSEntity.ItemDictSData.ItemDictSDataList data) {
		// Builds the row for one classification entry, showing its DictName centred in 14sp text.
		TextView tv = new TextView(this);
		tv.setTextSize(14);
		tv.setText(data.DictName);
		tv.setGravity(Gravity.CENTER);
		tv.setHeight(50);
		return tv;
	}
	@Override
	public void itemClick(ItemDictSEntity.ItemDictSData.ItemDictSDataList data) {
		// save reads the classification back from this text view as the category string.
		classifyTv.setText(data.DictName);
	}

	

	@Override
	protected void onStart() {
		super.onStart();
		// Registers for network callbacks again each time the screen becomes visible.
		onNetworkListener(this);
	}

	@Override
	public void netListener(boolean isnetwork) {
		hasnetwork = isnetwork;
	}
	
	/**
	 * A single watcher class serves four fields; e records which field this instance watches.
	 */
	private class MyTextWatcher implements TextWatcher{
		EditText e;
		public MyTextWatcher(EditText e) {
			super();
			this.e = e;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// A sale price can only be entered after a cost price.
			if (e.getId()==totalpriceEd.getId()) {
				// 跳过由代码清空售价引发的这一次回调
				if (!user){
					user = true;
					return;
				}
				String cost = costEd.getText().toString().trim();
				if (TextUtils.isEmpty(cost)) {
					// Cleared before setText("") because the clear fires this callback again; that
					// nested call sees false, resets the flag and returns.
					user = false;
					totalpriceEd.setText("");
					MyToastTools.showShortToast(AddProjectActivity.this, "请先输入成本价");
					return;
				}
			}
			// The name field passes both checks untouched, so its watcher does nothing.
			if (e.getId()==discountEd.getId()||e.getId()==totalpriceEd.getId()||e.getId()==numberEd.getId()) {
				String disCount = discountEd.getText().toString().trim();
				String totalPrice = totalpriceEd.getText().toString().trim();
				String number = numberEd.getText().toString().trim();
				// Recalculates only when all three fields are filled; unparseable input returns
				// and leaves the previous results shown.
				if (!TextUtils.isEmpty(disCount)&&!TextUtils.isEmpty(totalPrice)&&!TextUtils.isEmpty(number)) {
					float disCountValue;
					float totalPriceValue;
					float numberValue;
					try {
						disCountValue = Float.parseFloat(disCount);
						totalPriceValue = Float.parseFloat(totalPrice);
						numberValue = Float.parseFloat(number);
					} catch (NumberFormatException ex) {
						return;
					}
					// The discount is a percentage from 0 to 100; outside that range both results
					// are cleared.
					if (disCountValue>100||disCountValue<0) {
						MyToastTools.showShortToast(AddProjectActivity.this, "折扣有误");
						discountmoneyTv.setText("");
						priceTv.setText("");
						return;
					}
					// With price 100, count 2 and discount 80, the amount off is 200 × 0.2 = 40
					// and the total is 200 × 0.8 = 160.
					discountmoneyTv.setText(""+NumUtils.floatFormat(totalPriceValue*numberValue*(1-disCountValue/100)));
					priceTv.setText(""+NumUtils.floatFormat(totalPriceValue*numberValue*(disCountValue/100)));
				}
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	/**
	 * True during normal typing; set to false only just before the code clears the sale price.
	 */
	private boolean user = true;
}
