/*
 * Collects a contact phone, a city and a detailed address, and hands them to the rest of the app
 * as an AddressEvent on the default EventBus. Tapping the city field opens CitySelectActivity for
 * a result, and onActivityResult writes the returned text back into that field. On submit, the
 * phone format is checked first, then all three fields must be non-empty. Only then is the event
 * posted and the screen closed.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welmerix.base.BaseActivity;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CheckNumTools;

import org.greenrobot.eventbus.EventBus;

public class AddressActivity extends BaseActivity {

    private EditText et_phone;
    private EditText et_province;
    private EditText et_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        ZGToolBar toolbar = (ZGToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("修改个人信息");
        toolbar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 手机号码
         */
        et_phone = (EditText) findViewById(R.id.et_phone);

        /**
         * 所在城市
         */
        et_province = (EditText) findViewById(R.id.et_province);
        // The city field is filled only from the picker's result, which arrives in
        // onActivityResult below.
        et_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_city = new Intent(context, CitySelectActivity.class);
                startActivityForResult(intent_city, 1024);
            }
        });

        /**
         * 详细地址
         */
        et_address = (EditText) findViewById(R.id.et_address);

        /**
         * 提交
         */
        findViewById(R.id.button11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The format check runs before the emptiness check. An unaccepted phone therefore
                // shows the format toast even when the other fields are also empty.
                if (!checkInvalid()) {
                    Toast.makeText(context, "你输入的电话格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    String address = et_address.getText().toString();
                    String phone = et_phone.getText().toString();
                    String province = et_province.getText().toString();
                    if (TextUtils.isEmpty(address) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(province)) {
                        Toast.makeText(context, "不能有为空的输入", Toast.LENGTH_SHORT).show();
                    } else {
                        // The three texts go into the event exactly as typed, without trimming.
                        // The activity finishes right after posting, so any reply has to come from
                        // a subscriber elsewhere.
                        AddressEvent addressEvent = new AddressEvent();
                        addressEvent.address = address;
                        addressEvent.phone = phone;
                        addressEvent.province = province;
                        EventBus.getDefault().post(addressEvent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 校验手机号码格式是否正确
     */
    private boolean checkInvalid() {
        return CheckNumTools.checkPhoneNumber(et_phone.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 选择城市回调
         */
        if (resultCode == 2016 && data != null) {
            String cityaddress = data.getStringExtra("address");
            et_province.setText(cityaddress);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address;
    }

    /**
     * Plain public-field carrier; EventBus subscribers pick it up by this nested type.
     */
    public static class AddressEvent {
        public String address;
        public String phone;
        public String province;
    }
}
