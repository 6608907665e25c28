/*
 * Lets the user edit one numeric value from 0 to 100 and hands it back to the screen that started
 * it. The title, hint, starting text and an optional input type come from intent extras. Confirm
 * checks that the text is non-empty, numeric and in range. Only then does it return the text under
 * "content" with RESULTCODE. Any rejected input shows a toast and leaves the screen open.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CheckNumTools;
import com.welmerix.tools.MyActivityManager;

public class PercentEditActivity extends AppCompatActivity {
    /**
     * The caller compares the returned result code with this value to know an edit was confirmed.
     */
    public static final int RESULTCODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_xmmodify);
        initView();
    }

    private void initView() {

        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(getIntent().getStringExtra("title"));
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       final  EditText editText = (EditText) findViewById(R.id.editText);
        editText.setHint(getIntent().getStringExtra("hint"));
        String originText = getIntent().getStringExtra("content");
        editText.setText(originText);
        // Puts the cursor after the starting text so the user can append to it or delete from the
        // end.
        editText.setSelection(editText.getText().length());
        // -1 means the caller sent no InputType extra, and the layout's own input type is kept.
        int inputType = getIntent().getIntExtra("InputType", -1);
        if (inputType != -1) {
            editText.setRawInputType(inputType);
        }

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();

                if(TextUtils.isEmpty(text)){
                    Toast.makeText(PercentEditActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();

                }else{
                    // Only text accepted by checkNumber reaches parseDouble, so the parse does not
                    // see empty or rejected strings.
                    boolean number = CheckNumTools.checkNumber(text);
                    if(!number){

                        Toast.makeText(PercentEditActivity.this, "输入内容不合法", Toast.LENGTH_SHORT).show();
                    }else {
                        double value = Double.parseDouble(text);
                        // Both ends are allowed: 0 and 100 pass, while -1 and 100.5 are rejected.
                        if(value<0||value>100){
                            Toast.makeText(PercentEditActivity.this, "输入内容不合法", Toast.LENGTH_SHORT).show();
                        }else {
                            Intent intent = new Intent();
                            // The text is returned as typed rather than as the parsed double, so
                            // "50.0" comes back as "50.0".
                            intent.putExtra("content", text);
                            setResult(RESULTCODE,intent);
                            finish();
                        }
                    }



                }



            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    /**
     * MobclickAgent onPause is called here to match the onResume call above.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
