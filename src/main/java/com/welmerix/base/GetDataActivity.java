/*
 * Re-runs the company-user login in the background using the username and password saved in the
 * "loginuser" preferences, then reports the outcome to the calling screen. With no saved username
 * it opens LoginActivity and closes. Otherwise it posts the credentials to the CompanyUserLogin
 * endpoint. A "1" code stores the first user record and the permission menu URLs through
 * UserDataStore and returns result 1000 with coderesultlogin 1. A network error or a "2" code
 * returns result 1000 with coderesultlogin 2.
 */
package com.welmerix.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.LoginActivity;
import com.welmerix.bossapp.R;
import com.welmerix.databean.AuthorizationEntity;
import com.welmerix.databean.LoginPataClass;
import com.welmerix.databean.UserDataEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.databean.UserResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

//获取数据activity
public class GetDataActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_data);
		
		// Runs as soon as the layout is set, so this screen only shows while the request is
		// pending.
		GetData();
	}
	//获取数据
	private void GetData() {
		// Missing keys default to "", so a device that never logged in takes the LoginActivity
		// branch.
		SharedPreferences sp = getSharedPreferences("loginuser", Context.MODE_PRIVATE);
		final String username = sp.getString("username", "");
		final String password = sp.getString("password", "");
		if (IsEmptyTools.BolEpty(username)) {
			// No saved user, so go straight to the login screen; no result is set for the caller.
			Intent intent = new Intent(GetDataActivity.this, LoginActivity.class);
			startActivity(intent);
			GetDataActivity.this.finish();
		}else {
			ZGHttpUtils.getDataByHttpPost(GetDataActivity.this, IntefaceUrl.preurl+"/Api/User/CompanyUserLogin", new LoginPataClass(username, password), new VolleyListener(){

				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// On a network failure the LoginActivity intent is only carried back as result
					// data and is not started here.
					Intent intent = new Intent(GetDataActivity.this, LoginActivity.class);
					intent.putExtra("coderesultlogin", 2);
					GetDataActivity.this.setResult(1000, intent);
					GetDataActivity.this.finish();
				}
				@Override
				public void onResponse(String s) {
					UserResultEntity data = MyGsonTools.fromjson(s, UserResultEntity.class);
					if (data.Code.equals("1")) {//请求成功
						UserDataEntity datas = data.Data;
						List<UserEntity> uList = datas.list;
						List<AuthorizationEntity> authorization = datas.authorization;
						// Only the first user entry is stored; an empty list skips this step, but
						// the permissions below are still saved.
						if (uList.size()>0) {
							UserEntity userEntity = uList.get(0);
							//保存当前用户信息
							UserDataStore.storeUserData(GetDataActivity.this, userEntity);
						}
						// Collects each authorization's MenuUrl in the order the server returned
						// them.
						ArrayList<String> author = new ArrayList<String>();
						for (int i = 0; i < authorization.size(); i++) {
							String menuUrl = authorization.get(i).MenuUrl;
							author.add(menuUrl);
						}
						//保存当前用户权限
						UserDataStore.storeUserquanxian(GetDataActivity.this, author);
						// The caller reads coderesultlogin under result code 1000: 1 means logged
						// in, 2 means login must be redone.
						Intent intent = new Intent();
						intent.putExtra("coderesultlogin", 1);
						GetDataActivity.this.setResult(1000, intent);
						GetDataActivity.this.finish();
					}else if (data.Code.equals("2")) {
						Intent intent = new Intent(GetDataActivity.this, LoginActivity.class);
						intent.putExtra("coderesultlogin", 2);
						GetDataActivity.this.setResult(1000, intent);
						GetDataActivity.this.finish();
					}
				}
				
			});
		}
	}
	
}
