/*
 * Runs a withdrawal screen in one of two modes chosen by the "type" extra. Mode "1" withdraws to
 * the company's first bank card. Mode "0" withdraws to a pay type and account that arrive on
 * EventBus as a PostGRTXClass. onCreate checks the mode, then either fetches the bank cards (mode
 * "1") or shows cached balances from UserDataStore (mode "0"). The withdraw button runs
 * checkValid, requires a stored password and opens a ZFDialog whose confirm posts through the
 * matching startPayRequest overload; on success cached balances are reduced, a refresh is started,
 * a RefreshUserInfoEvent is posted and the screen closes.
 */
package com.welmerix.bossapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BankCardEntity;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.databean.PostGRTXClass;
import com.welmerix.databean.PostTXClass;
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.databean.RefreshUserInfoEvent;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZFDialog;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NumUtils;
import com.welmerix.untils.RefreshUserDataUntils;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
public class TXActivity extends BaseActivity {

	/**
	 * One proxy is shared by all three requests, so each response path can dismiss the loading
	 * dialog that its request opened.
	 */
	DialogProxy dialogProxy = new DialogProxy();

	private EditText et_money;
	private TextView tv_ztx, tv_ktx, tv_subtitle, tv_arrow;
	/**
	 * Holds the ID of the first bank card from the mode "1" lookup and is sent as the card in
	 * PostTXClass. It stays null until initData fills it.
	 */
	private String backID;
	TextView tv_bank_info;

	/**
	 * After onCreate this is always "1" or "0", and every branch below tests against those two
	 * values.
	 */
	String type;

	/**
	 * Filled only by onUserEvent1. Mode "0" refuses to submit while either value is still empty.
	 */
	private String payType = "";
	private String payAccount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before the early return below, so the unregister in onDestroy
		// always has a matching register.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_tx);
		MyActivityManager.getInstance().pushOneActivity(this);

		type = getIntent().getStringExtra("type");
		// A missing or unknown mode closes the screen before any views are bound, because the rest
		// of the class assumes one of the two modes.
		if (type == null || (!(type.equals("1") || type.equals("0")))) {
			finish();
			return;
		}
		initView();

		// The ID is parsed in both modes, though only mode "1" sends it. A non-numeric stored ID
		// throws here.
		int id = Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID);
		if (type.equals("1")) {
			// Mode "1" shows its balances later, in initData, once the card lookup has returned.
			startHttpRequest(new PostUnitIDClass(id));
			tv_subtitle.setVisibility(View.VISIBLE);
		} else {
			UserEntity userdata = UserDataStore.getUserData(this);
			if (type.equals("1")) {
				tv_ztx.setText("账户余额:" + userdata.TotalBalance);
				tv_ktx.setText("可提现账户余额：" + userdata.Balance);
			} else {
				tv_ztx.setText("账户余额:" + userdata.TotalUserBalance);
				tv_ktx.setText("可提现账户余额：" + userdata.UserBalance);
			}

		}

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_tx;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	/**
	 * Delivered on the main thread, so the label can be updated directly. Keeps the pay type and
	 * account for the mode "0" submit.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent1(PostGRTXClass postGRTXClass) {

		payType=postGRTXClass.PayType;
		payAccount=postGRTXClass.PayAccount;
		tv_bank_info.setText("支付方式："+postGRTXClass.PayType + ",账号:" + postGRTXClass.PayAccount);
	}

	private void initView() {
		ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
		toolBar.setTitle("提现");
		toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TXActivity.this.finish();
			}
		});

		tv_bank_info = (TextView) findViewById(R.id.tv_bank_info);

		et_money = (EditText) findViewById(R.id.et_money);
		tv_ztx = (TextView) findViewById(R.id.tv_ztx);
		tv_ktx = (TextView) findViewById(R.id.tv_ktx);
		tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
		tv_arrow = (TextView) findViewById(R.id.tv_arrow);

		// Only mode "0" lets the user pick an account. Mode "1" always uses the card that initData
		// found.
		if (type.equals("0")) {

			tv_arrow.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_select_account).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(TXActivity.this, QXZHActivity.class));
				}
			});
		}
		findViewById(R.id.btn_tx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The amount text is captured once. The confirm listener parses this same string,
				// so the submitted amount is the one that passed checkValid.
				final String text = et_money.getText().toString();
				if (checkValid(text)) {
					final String pwd;
					// Mode "1" checks PayPassWord and mode "0" checks MoneyPassWord. The
					// XGMMActivity extra below follows the same mapping.
					if (type.equals("1")) {
						pwd = UserDataStore.getUserData(TXActivity.this).PayPassWord;
					} else {
						pwd = UserDataStore.getUserData(TXActivity.this).MoneyPassWord;
						if (payAccount.equals("")||payType.equals("")) {
							Toast.makeText(TXActivity.this,"支付方式和账号不能为空",Toast.LENGTH_SHORT).show();
							return;
						}
					}

					// An empty stored password means none is set, so instead of the pay dialog the
					// user is offered the password screen for this mode.
					if (pwd.equals("")) {
						new AlertDialog.Builder(TXActivity.this).setTitle("提示")
								.setMessage("您当前没有设置密码,要跳转到设置界面设置密码吗?")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (type.equals("1")) {
											Intent intent = new Intent(TXActivity.this, XGMMActivity.class);
											intent.putExtra("type", "1");
											startActivity(intent);
										} else {
											Intent intent = new Intent(TXActivity.this, XGMMActivity.class);
											intent.putExtra("type", "0");
											startActivity(intent);
										}
										dialog.dismiss();
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
					} else {
						// The confirm listener of the ZFDialog builds the request for the current
						// mode and closes the dialog before sending.
						final ZFDialog dialog = new ZFDialog(TXActivity.this, R.style.dialog_style);
						dialog.show();
						dialog.showkeyboard();

						dialog.setListener(type, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.getPwd();
								dialog.dismiss();
								if (type.equals("1")) {
									// Money is parsed from the validated text; for example "150"
									// becomes 150.0.
									PostTXClass postTXClass = new PostTXClass(backID, UserDataStore
											.getUserData(TXActivity.this).CompanyInformationID, Double
											.parseDouble(text));
									startPayRequest(postTXClass);
								} else {
									PostGRTXClass postGRTXClass = new PostGRTXClass(UserDataStore.getUserData(
											TXActivity.this).UserID, UserDataStore.getUserData(TXActivity.this).CompanyInformationID, Double.parseDouble(text), payType,
											payAccount);
									startPayRequest(postGRTXClass);
								}

							}
						});
					}
				}
			}
		});
	}

	/**
	 * Returns true only for a parsable amount above 0 and not above the withdrawable balance, with
	 * a floor of 100 in mode "1". Any exception, such as a NumberFormatException from "abc", shows
	 * a format toast and returns false. Example in mode "1" with Balance 500: "600" fails the
	 * balance check, "50" fails the floor and "120" passes.
	 */
	private Boolean checkValid(String text) {
		try {
			if (TextUtils.isEmpty(text)) {
				Toast.makeText(this, "请输入提现余额", Toast.LENGTH_SHORT).show();
				return false;
			}

			double money = Double.valueOf(text);
			double  yuer;
			if (type.equals("1")) {
				yuer = UserDataStore.getUserData(this).Balance;
			} else {
				yuer = UserDataStore.getUserData(this).UserBalance;
			}

			// The checks run in this order, so an amount above the balance reports that problem
			// first, even when it is also zero or below the floor.
			if (money > yuer) {
				Toast.makeText(this, "输入的余额大于可提现余额", Toast.LENGTH_SHORT).show();
				return false;
			} else if (money <= 0) {
				Toast.makeText(this, "输入的金额不能小于0", Toast.LENGTH_SHORT).show();
				return false;
			} else if (type.equals("1")) {
				if (money < 100) {
					Toast.makeText(this, "输入的金额不能小于100", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "输入的余额格式不正确", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/**
	 * Sends a company withdrawal (mode "1") to CashApply. A network error only dismisses the
	 * loading dialog and leaves the screen open.
	 */
	private void startPayRequest(final PostTXClass object) {

		dialogProxy.showLoadingDailog(this);
		ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppShop/CashApply", object, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dialogProxy.dismissDialog();
			}

			@Override
			public void onResponse(String s) {
				Log.e("startPayRequest", s + "");
				ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
				// Code "1" means success. Any other code shows Info and keeps the screen open so
				// the user can try again.
				if (resultEntity.Code.equals("1")) {
					Toast.makeText(TXActivity.this, "已提现审核,请耐心等待", Toast.LENGTH_SHORT).show();
					// Lowers both the total and the withdrawable cached balances by the submitted
					// amount using NumUtils.sub.
					if (type.equals("1")) {
						UserDataStore.getUserData(TXActivity.this).TotalBalance = NumUtils.sub(UserDataStore
								.getUserData(TXActivity.this).TotalBalance, object.Money);
						UserDataStore.getUserData(TXActivity.this).Balance = NumUtils.sub(UserDataStore.getUserData
								(TXActivity.this).Balance, object.Money);
					} else {
						UserDataStore.getUserData(TXActivity.this).TotalUserBalance = NumUtils.sub(UserDataStore.getUserData(TXActivity.this).TotalUserBalance, object.Money);
						UserDataStore.getUserData(TXActivity.this).UserBalance = NumUtils.sub(UserDataStore
								.getUserData(TXActivity.this).UserBalance, object.Money);
					}
					// The refresh callback ignores its result, and the screen finishes without
					// waiting for it.
					RefreshUserDataUntils.refreshUserData(TXActivity.this, new RefreshUserDataUntils.Myinteface() {
						@Override
						public void getresult(boolean result) {
						}
					});
					dialogProxy.dismissDialog();
					EventBus.getDefault().post(new RefreshUserInfoEvent());
					finish();
				} else {
					Toast.makeText(TXActivity.this, "提现失败" + resultEntity.Info, Toast.LENGTH_SHORT).show();
					dialogProxy.dismissDialog();
				}
			}
		});
	}

	/**
	 * Sends a personal withdrawal (mode "0") to UserCashApply with the chosen pay type and
	 * account. Success and failure handling match the PostTXClass overload, apart from the failure
	 * toast prefix.
	 */
	private void startPayRequest(final PostGRTXClass object) {

		dialogProxy.showLoadingDailog(this);
		ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppShop/UserCashApply", object, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dialogProxy.dismissDialog();
			}

			@Override
			public void onResponse(String s) {
				new RefreshUserDataUntils();
				Log.e("startPayRequest", s + "");
				ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
				if (resultEntity.Code.equals("1")) {
					Toast.makeText(TXActivity.this, "已提现审核,请耐心等待", Toast.LENGTH_SHORT).show();
					if (type.equals("1")) {
						UserDataStore.getUserData(TXActivity.this).TotalBalance = NumUtils.sub(UserDataStore.getUserData(TXActivity.this).TotalBalance, object.Money);
						UserDataStore.getUserData(TXActivity.this).Balance = NumUtils.sub(UserDataStore.getUserData(TXActivity.this).Balance, object.Money);
					} else {
						UserDataStore.getUserData(TXActivity.this).TotalUserBalance = NumUtils.sub
								(UserDataStore.getUserData(TXActivity.this).TotalUserBalance, object.Money);
						UserDataStore.getUserData(TXActivity.this).UserBalance = NumUtils.sub(UserDataStore
								.getUserData(TXActivity.this).UserBalance, object.Money);
					}
					RefreshUserDataUntils.refreshUserData(TXActivity.this, new RefreshUserDataUntils.Myinteface() {
						@Override
						public void getresult(boolean result) {
						}
					});
					dialogProxy.dismissDialog();
					EventBus.getDefault().post(new RefreshUserInfoEvent());
					finish();
				} else {
					Toast.makeText(TXActivity.this, "申请失败" + resultEntity.Info, Toast.LENGTH_SHORT).show();
					dialogProxy.dismissDialog();
				}
			}
		});
	}

	/**
	 * Looks up the company's bank cards for mode "1". Any exception from parsing or from initData
	 * is swallowed, and the loading dialog is dismissed either way.
	 */
	private void startHttpRequest(Object object) {

		dialogProxy.showLoadingDailog(this);

		ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/User/QueryCompanyInfomationBank", object, new
				VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						dialogProxy.dismissDialog();
					}

					@Override
					public void onResponse(String s) {
						Log.e("请求银行信息", s + "");
						try {
							// The TypeToken keeps the generic BankCardEntity argument, which a
							// plain Class literal would lose, so Gson can build the nested
							// Data.List. This local also hides the mode field inside the callback.
							Type type = new TypeToken<BaseResultEntity<BankCardEntity>>() {
							}.getType();
							BaseResultEntity<BankCardEntity> resultEntity = (BaseResultEntity<BankCardEntity>) MyGsonTools.fromjson(s, type);
							initData(resultEntity);
						} catch (Exception e) {

						}
						dialogProxy.dismissDialog();
					}
				});

	}

	/**
	 * A null result or an empty card list closes the screen, since a mode "1" withdrawal needs a
	 * card ID. Otherwise the first card in the list is used.
	 */
	private void initData(BaseResultEntity<BankCardEntity> resultEntity) {
		if (resultEntity == null || resultEntity.Data == null || resultEntity.Data.List == null || resultEntity.Data
				.List.size() == 0) {
			Toast.makeText(this, "您无银行卡，请先维护银行卡", Toast.LENGTH_LONG).show();
			finish();
		} else {
			BankCardEntity bankCardEntity = resultEntity.Data.List.get(0);
			backID = bankCardEntity.ID;
			UserEntity userdata = UserDataStore.getUserData(this);
			// Shows the card name followed by the last four characters of its account; for
			// example, an account ending 6789 shows as Name(6789).
			tv_bank_info.setText(bankCardEntity.Name + "(" + bankCardEntity.BankAccount.substring
					(bankCardEntity.BankAccount.length() - 4, bankCardEntity.BankAccount.length()) + ")");
			if (type.equals("1")) {
				tv_ztx.setText("账户余额:" + userdata.TotalBalance);
				tv_ktx.setText("可提现账户余额：" + userdata.Balance);
			} else {
				tv_ztx.setText("账户余额:" + userdata.TotalUserBalance);
				tv_ktx.setText("可提现账户余额：" + userdata.UserBalance);
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent session tracking is paired across onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
