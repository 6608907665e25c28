/*
 * Shows one group member's name, profession and duties from the serialized GroupNumber passed as
 * the "groupNumber" extra, and lets the user pick that member. Tapping the mention view returns
 * the member's name in the "employeeName" extra with result code 2000 and closes the screen.
 */
package com.welmerix.chatting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.tools.MyActivityManager;

public class AtSomeOneActivity extends Activity {
    private GroupNumber  groupNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_some_one);
        MyActivityManager.getInstance().pushOneActivity(this);
        // The caller must supply this extra, because the text setters below dereference it.
        groupNumber= (GroupNumber) this.getIntent().getSerializableExtra("groupNumber");
        TextView body_name= (TextView) this.findViewById(R.id.body_name);
        TextView body_profession= (TextView) this.findViewById(R.id.body_profession);
        TextView body_detail= (TextView) this.findViewById(R.id.body_detail);
        TextView atsomebody= (TextView) this.findViewById(R.id.atsomebody);
        body_name.setText(groupNumber.EmployeeName);
        body_profession.setText(groupNumber.Professional);
        body_detail.setText(groupNumber.Duties);
        atsomebody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(AtSomeOneActivity.this, ChatTalking.class);
                mIntent.putExtra("employeeName",groupNumber.EmployeeName);
                // The caller tells this result apart by code 2000 and reads the name from the
                // returned Intent.
                setResult(2000,mIntent);
                finish();
            }
        });
    }
}
