/*
 * Shows a page for editing one text. The intent can supply a title, a hint and the current
 * content. Confirm returns RESULTCODE with the text under "content". Leaving by the back icon or
 * the system back never sets a result, so the caller gets RESULT_CANCELED.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;

/**
 * 编辑一段文字：title标题，hint提示，content原内容；确定后返回1000和content
 */
public class EditActivity extends AppCompatActivity {
    /**
     * The result code returned with the text. The caller must check for this value, not RESULT_OK.
     */
    public static final int RESULTCODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_edit);
        initView();
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to "编辑".
        toolBar.setTitle(TextUtils.isEmpty(title) ? "编辑" : title);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText editText = (EditText) findViewById(R.id.editText);
        String hint = getIntent().getStringExtra("hint");
        editText.setHint(TextUtils.isEmpty(hint) ? "请输入内容" : hint);
        String originText = getIntent().getStringExtra("content");
        // With null content the field stays empty. Otherwise the content is filled in and the
        // cursor is moved to its end.
        if (originText != null) {
            editText.setText(originText);
            editText.setSelection(editText.getText().length());
        }

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The text is returned as it is, so it may be an empty string.
                intent.putExtra("content", editText.getText().toString());
                setResult(RESULTCODE, intent);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
