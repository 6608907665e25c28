/*
 * A single-field edit screen that returns one value to whichever subscriber listens for
 * XMModifyEvent on the default EventBus. The intent supplies type (toolbar title and validation
 * rule), value (shown only as the hint) and an optional gonghuojia. On confirm, checkValid must
 * run first because it writes the hint field that the failure toast then reads. Valid input is
 * either posted straight away, or, when gonghuojia is present and the number entered is lower,
 * only after the user accepts a CustomDialog warning. Each successful post is followed by
 * finish().
 */
package com.welmerix.bossapp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.XMModifyEvent;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CheckNumTools;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.IsEmptyTools;

import org.greenrobot.eventbus.EventBus;

public class EditMessageActivity extends BaseActivity {

    private EditText mEditText;

    /**
     * type picks the validation branch in checkValid and is copied into every posted event, so the
     * receiver can tell which field was edited.
     */
    private String type;
    /**
     * The old value is only shown as a hint and is never put in the field, so the user always has
     * to type the full value again.
     */
    private String value;

    /**
     * When non-empty, gonghuojia is parsed with Double.valueOf on confirm, so it must hold a
     * numeric string.
     */
    private  String gonghuojia;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmmodify);
        gonghuojia = getIntent().getStringExtra("gonghuojia");
        type = getIntent().getStringExtra("type");
        value = getIntent().getStringExtra("value");
        initView();
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_xmmodify;
    }
    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(type);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditText = (EditText) findViewById(R.id.editText);
        // The field starts empty, so pressing confirm without typing fails checkValid and shows
        // its empty-input hint.
        mEditText.setHint(value);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查输入
                if (checkValid()) {
                    //有供货价时，售价低于供货价则提醒将产生亏损
                    if(!IsEmptyTools.BolEpty(gonghuojia)){
                        // Both strings must parse as numbers here. For the four checkDigit types
                        // this depends on what CheckNumTools accepts, and any type not listed in
                        // checkValid accepts any non-empty text.
                        String shoujia  = mEditText.getText().toString();
                        Double gonghuo = Double.valueOf(gonghuojia);
                        Double shoujialst = Double.valueOf(shoujia);
                        // For example, gonghuojia "50" and input "45" gives 45 < 50, so the dialog
                        // opens. Input "50" is not lower, so it goes to the direct post below.
                        if(shoujialst<gonghuo){
                            CustomDialog.Builder builder = new CustomDialog.Builder(EditMessageActivity.this);
                            builder.setTitle("老板！这样搞会亏本");
                            builder.setPositiveButton("有钱任性",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The text is read again when the user accepts, and
                                            // empty or negative input is sent as "0". For example,
                                            // "-3" becomes "0", while "45" is sent unchanged.
                                            String money5 = mEditText.getText().toString();
                                            if( IsEmptyTools.BolEpty(money5)){
                                                money5 = "0";
                                            }else if(Double.valueOf(money5) < 0){//不可以小于0
                                                money5 = "0";
                                            }

                                            XMModifyEvent event = new XMModifyEvent();
                                            event.text = money5;
                                            event.type = type;
                                            EventBus.getDefault().post(event);
                                            // The screen closes only after the event has been
                                            // posted, so the receiver gets the value even though
                                            // this activity is finishing.
                                            finish();
                                        }
                                    });
                            // Cancelling only closes the dialog and leaves the typed text in place
                            // for another try.
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }else{
                            //发送传值
                            XMModifyEvent event = new XMModifyEvent();
                            event.text = mEditText.getText().toString();
                            event.type = type;
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    }else{
                        //发送传值
                        XMModifyEvent event = new XMModifyEvent();
                        event.text = mEditText.getText().toString();
                        event.type = type;
                        EventBus.getDefault().post(event);
                        finish();
                    }

                } else {
                    // hint holds the message set by the failing branch of the checkValid call just
                    // made.
                    Toast.makeText(EditMessageActivity.this, hint, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Every failing branch of checkValid overwrites hint, so it always matches the latest failed
     * check.
     */
    private String hint = "";


    /**
     * Empty text always fails. Each of the six named types is then checked with a CheckNumTools
     * method, and the hint for that type is stored when the check fails. For example, type "行驶里程"
     * with text that checkDigit rejects stores "请输入正确的行驶里程" and returns false.
     */
    private boolean checkValid() {
        boolean isVilad = false;
        String value = mEditText.getText().toString();
        if (TextUtils.isEmpty(value)) {
            hint = "请输入相应修改内容";
            return false;
        } else {
            // type is dereferenced here, so the intent must supply a non-null "type" extra
            // whenever the field is non-empty.
            if (type.equals("电话号码")) {
                if (CheckNumTools.checkPhoneNumber(value)) {
                    isVilad = true;
                } else {
                    hint = "请输入正确的电话号码";
                    return false;
                }
            } else if (type.equals("修改售价")) {
                // "修改售价", "行驶里程", "年检周期" and "身份证" all share the same checkDigit test and differ
                // only in their hint text.
                if (CheckNumTools.checkDigit(value)) {
                    isVilad = true;
                } else {
                    hint = "请输入大于0的数";
                    return false;
                }
            } else if (type.equals("发动机号")) {
                // The engine-number branch is the only one that uses matchNandZIM.
                if (CheckNumTools.matchNandZIM(value)) {
                    isVilad = true;
                } else {
                    hint = "请输入正确的发动机号";
                    return false;
                }
            } else if (type.equals("行驶里程")) {
                if (CheckNumTools.checkDigit(value)) {
                    isVilad = true;
                } else {
                    hint = "请输入正确的行驶里程";
                    return false;
                }
            } else if (type.equals("年检周期")) {
                if (CheckNumTools.checkDigit(value)) {
                    isVilad = true;
                } else {
                    hint = "请输入正确的年检周期";
                    return false;
                }
            } else if (type.equals("身份证")) {
                if (CheckNumTools.checkDigit(value)) {
                    isVilad = true;
                } else {
                    hint = "请输入正确的身份证号";
                    return false;
                }

            } else {
                // Any type not named above accepts whatever non-empty text was entered.
                isVilad = true;
                return true;
            }
        }
        return isVilad;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These MobclickAgent calls are paired with the one in onPause so that analytics sessions
        // open and close with the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除注册当前上下文
    }
}
