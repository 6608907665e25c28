/*
 * Submits a commission withdrawal for the logged-in user. The confirm button reads the typed
 * amount and builds a PostCYClass from the stored user id, the company id and that amount.
 * startHttpRequest then posts it to the commission endpoint behind a loading dialog. A response
 * code of "1" shows a success toast, and any other code shows the server's Info text. The amount
 * goes out as the text entered; this code checks neither its format nor its range.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.PostCYClass;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

public class YJLQActivity extends BaseActivity{

    /**
     * Shown when a request starts and dismissed in both the error and the response callback.
     */
    DialogProxy dialogProxy=new DialogProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjlq);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
    }

    private void initView() {
        ZGToolBar toolbar= (ZGToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("佣金领取");
        toolbar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //最终可以领取的钱
        final EditText et_input= (EditText)findViewById(R.id.et_input);
        View tv_confirm=findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text is sent, empty input included.
                String amount=et_input.getText().toString();
                // User id and company id are read from the stored user data at the moment of the
                // tap.
                PostCYClass postCYClass=new PostCYClass(UserDataStore.getUserData(YJLQActivity.this).UserID,UserDataStore.getUserData(YJLQActivity.this).CompanyInformationID,amount);
                startHttpRequest(postCYClass);
            }
        });
    }

    /**
     * 提交数据到服务器进行验证
     * @param object
     */
    private void startHttpRequest(Object object){
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl+ "/Api/User/AppUserChouYong", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the dialog is closed; no message is shown.
                dialogProxy.dismissDialog();
            }
            @Override
            public void onResponse(String s) {
                ResultEntity resultEntity= MyGsonTools.fromjson(s,ResultEntity.class);
                // Only code "1" counts as success; every other code shows resultEntity.Info in a
                // short toast.
                if (resultEntity.Code.equals("1")){
                    Toast.makeText(YJLQActivity.this,"领取成功",Toast.LENGTH_SHORT).show();
                }else {
                    MyToastTools.showShortToast(YJLQActivity.this,resultEntity.Info);
                }
                // The dialog is closed after either toast, so it goes away on both success and
                // server-reported failure.
                dialogProxy.dismissDialog();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_yjlq;
    }
}
