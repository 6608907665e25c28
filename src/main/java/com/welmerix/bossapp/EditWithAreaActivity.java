/*
 * A multi-line text editor whose toolbar title, hint and starting text come from the intent extras
 * "title", "hint" and "content". Confirm returns the edited text to the caller under the same
 * "content" key, using RESULTCODE as the result code.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;

public class EditWithAreaActivity extends AppCompatActivity {

    /**
     * This is used as the result code instead of RESULT_OK, so the caller must compare resultCode
     * with 1000 to read the edit.
     */
    public static final int RESULTCODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmmodify_area);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(getIntent().getStringExtra("title"));
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller the default RESULT_CANCELED and no
                // data.
                finish();
            }
        });
        final EditText editText =  (EditText) findViewById(R.id.editText);
        editText.setHint(getIntent().getStringExtra("hint"));
        String originText = getIntent().getStringExtra("content");
        editText.setText(originText);
        // Moves the cursor to the end of the prefilled text, so typing continues after the
        // existing content.
        editText.setSelection(editText.getText().length());

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                Intent data=new Intent();
                data.putExtra("content",text);
                setResult(RESULTCODE,data);
                finish();
            }
        });
    }
}
