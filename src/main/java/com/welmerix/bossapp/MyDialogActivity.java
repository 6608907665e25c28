/*
 * A dialog-styled activity that asks whether to open today's report. Confirming starts
 * JupshPopwindowActivity with tag "1" and then finishes. Declining just finishes. Both buttons and
 * the back key reset MyApplcation.PrevaluesID to an empty string.
 */
package com.welmerix.bossapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welmerix.application.MyApplcation;

public class MyDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_dialog);
        TextView message=(TextView)findViewById(R.id.message);
        message.setText("您今天的报表已生成，是否马上查看？");
        Button vpositiveButton=(Button)findViewById(R.id.positiveButton);
        Button negativeButton=(Button)findViewById(R.id.negativeButton);
        vpositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到日报
                Intent i = new Intent(MyDialogActivity.this, JupshPopwindowActivity.class);
                i.putExtra("tag", "1");
                // NEW_TASK lets the report start from this dialog's context. CLEAR_TOP closes any
                // activities above an existing JupshPopwindowActivity in its task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MyDialogActivity.this.startActivity(i);
                finish();
                MyApplcation.PrevaluesID = "";
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                MyApplcation.PrevaluesID = "";
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // PrevaluesID is cleared, and the key is then passed to super, so the default back
            // handling still closes the dialog.
            MyApplcation.PrevaluesID = "";
        }
        return super.onKeyDown(keyCode, event);
    }
}
