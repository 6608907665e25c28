/*
 * Lets the user set or change one of three passwords chosen by the "type" extra: "0" the money
 * password, "1" the pay password, "2" the login password; a missing or other type closes the
 * screen. initView adapts the form to the type and hides the old-password field when the cached
 * password is empty. The confirm button runs checkValid before posting to the change-password
 * endpoint. On success the new value is written into the cached UserEntity and user data is
 * refreshed before the screen closes.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.FPostXGMMClass;
import com.welmerix.databean.PostXGMMClass;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.RefreshUserDataUntils;

public class XGMMActivity extends BaseActivity {
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_repeat_pwd;
	DialogProxy dialogProxy = new DialogProxy();
	/**
	 * Set once in onCreate from the intent; the branches below compare it against "0", "1" or
	 * treat anything else as the login password.
	 */
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xgmm);
		MyActivityManager.getInstance().pushOneActivity(this);

		type = getIntent().getStringExtra("type");
		if (type == null) {
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
		toolBar.setTitle("修改密码");
		toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final View tv_old_pwd = findViewById(R.id.tv_old_pwd);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_repeat_pwd = (EditText) findViewById(R.id.et_repeat_pwd);
		if (type.equals("0")) {
			// Types 0 and 1 get a numeric password keyboard for all three fields, matching the
			// six-digit rule in checkValid.
			et_old_pwd.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD); // 输入纯数字
			et_new_pwd.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			et_repeat_pwd.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			// An empty stored password means first-time setup: the old-password label and field
			// are hidden. checkValid then compares "" with that hidden, empty field, so its
			// old-password check passes.
			if (UserDataStore.getUserData(this).MoneyPassWord.equals("")) {
				Toast.makeText(this, "您的密码为空,请确定一个新密码", Toast.LENGTH_SHORT)
						.show();
				tv_old_pwd.setVisibility(View.GONE);
				et_old_pwd.setVisibility(View.GONE);
			}
		} else if (type.equals("1")) {
			et_old_pwd.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD); // 输入纯数字
			et_new_pwd.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			et_repeat_pwd.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			if (UserDataStore.getUserData(this).PayPassWord.equals("")) {
				Toast.makeText(this, "您的密码为空,请确定一个新密码", Toast.LENGTH_SHORT)
						.show();
				tv_old_pwd.setVisibility(View.GONE);
				et_old_pwd.setVisibility(View.GONE);
			}
		} else if (type.equals("2")) {
			// The login password keeps the input type from the layout and has no length or digit
			// rule.
			if (UserDataStore.getUserData(this).Password.equals("")) {
				Toast.makeText(this, "您的密码为空,请确定一个新密码", Toast.LENGTH_SHORT)
						.show();
				tv_old_pwd.setVisibility(View.GONE);
				et_old_pwd.setVisibility(View.GONE);
			}
		} else {
			finish();
		}
		findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (checkValid()) {// 检测
							UserEntity userEntity = UserDataStore
									.getUserData(XGMMActivity.this);
							String CompanyInformationID = userEntity.CompanyInformationID;
							String UserID = userEntity.UserID;
							// NewPassWord holds the old-password field and UserPassWord the new
							// one; only the latter is sent when no old password is stored.
							String NewPassWord = XGMMActivity.this.et_old_pwd
									.getText().toString();
							String UserPassWord = XGMMActivity.this.et_new_pwd
									.getText().toString();
							String CongfirmPassWord = XGMMActivity.this.et_repeat_pwd
									.getText().toString();

							String oldpwd = "";
							// pwdtyp tells the server which password changes: 2 for type 0, 3 for
							// type 1, and 1 otherwise.
							int pwdtyp = 1;
							if (XGMMActivity.this.type.equals("1")) {
								oldpwd = userEntity.PayPassWord;
								pwdtyp = 3;
							}
							else if (XGMMActivity.this.type.equals("0")) {
								oldpwd = userEntity.MoneyPassWord;
								pwdtyp = 2;
							}
							else {
								oldpwd = userEntity.Password;
							}
							// With no stored password the shorter FPostXGMMClass body is sent;
							// otherwise the old password from the field goes along too.
							if (oldpwd.equals("")) {
								FPostXGMMClass postData = new FPostXGMMClass(
										CompanyInformationID, UserID,
										UserPassWord, pwdtyp);
								startXGMMRequest(postData);
							} else {
								PostXGMMClass postData = new PostXGMMClass(
										CompanyInformationID, UserID,
										NewPassWord, UserPassWord, pwdtyp);
								startXGMMRequest(postData);
							}

						}
					}
				});
	}

	/**
	 * Posts the body, then on Code "1" copies the body's NewPassWord into the cached user record
	 * for the current type, refreshes user data and finishes. On any other code it shows the
	 * server's Info after the failure text and keeps the screen open.
	 */
	private void startXGMMRequest(final FPostXGMMClass object) {
		dialogProxy.showLoadingDailog(this);
		ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl
				+ "/Api/User/ChangePassword", object, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// A network error only closes the dialog; the form stays filled for another try.
				dialogProxy.dismissDialog();
			}

			@Override
			public void onResponse(String response) {
				ResultEntity resultEntity = MyGsonTools.fromjson(response,
						ResultEntity.class);
				if (resultEntity.Code.equals("1")) {
					Toast.makeText(XGMMActivity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
					if (XGMMActivity.this.type.equals("1"))
						UserDataStore.getUserData(XGMMActivity.this).PayPassWord = object.NewPassWord;
					else if (XGMMActivity.this.type.equals("0"))
						UserDataStore.getUserData(XGMMActivity.this).MoneyPassWord = object.NewPassWord;
					else {
						UserDataStore.getUserData(XGMMActivity.this).Password = object.NewPassWord;
					}
					RefreshUserDataUntils.refreshUserData(XGMMActivity.this,
							null);
					dialogProxy.dismissDialog();
					finish();
				} else {
					Toast.makeText(XGMMActivity.this,
							"修改失败" + resultEntity.Info, Toast.LENGTH_SHORT)
							.show();
					dialogProxy.dismissDialog();
				}
			}
		});
	}

	/**
	 * 检测是否合法
	 * */
	private boolean checkValid() {
		// Checks run in order and stop at the first failure with a toast. The old password must
		// equal the cached one for this type, and both new fields must be non-empty and equal. For
		// types 0 and 1 the new one must also be six characters that Integer.parseInt accepts.
		// E.g. "012345" passes, "12345" fails the length check and "12a456" fails the parse.
		String oldpwd = "";
		if (type.equals("0")) {
			oldpwd = UserDataStore.getUserData(this).MoneyPassWord;
		} else if (type.equals("1")) {
			oldpwd = UserDataStore.getUserData(this).PayPassWord;
		} else {
			oldpwd = UserDataStore.getUserData(this).Password;
		}
		if (!(oldpwd.equals(et_old_pwd.getText().toString()))) {
			Toast.makeText(this, "旧密码错误", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (et_new_pwd.getText().toString().equals("") || et_repeat_pwd.getText().toString().equals("")) {
			Toast.makeText(this, "新密码或者确认密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!et_new_pwd.getText().toString()
				.equals(et_repeat_pwd.getText().toString())) {
			Toast.makeText(this, "新密码与确认密码不同", Toast.LENGTH_SHORT).show();
			return false;
		}
		if ((type.equals("0") || type.equals("1"))
				&& et_new_pwd.getText().toString().length() != 6) {
			Toast.makeText(this, "提现密码必须为6位密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (type.equals("0") || type.equals("1")) {
			try {
				// Six digits are at most 999999, well within int range, so only non-numeric text
				// fails here.
				Integer.parseInt(et_new_pwd.getText().toString());
			} catch (Exception e) {
				Toast.makeText(this, "提现密码必须为数字", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_xgmm;// 修改密码
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so the Umeng analytics session for this screen opens
		// and closes with it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
