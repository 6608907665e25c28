/*
 * Shows one push message. onCreate parses the JSON in the "content" extra, turns its Key into a
 * title and shows its Values as the body. The OK button closes the screen. Parsing happens once,
 * and nothing is reloaded later.
 */
package com.welmerix.bossapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welmerix.tools.LogTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息显示界面（待办事项、保险报价、保险支付成功、公司公告、年检提醒）
 * extra "content" 为推送的JSON：Key、Values、ValuesID、Type
 */
public class ShowActivity extends Activity implements View.OnClickListener {
    private TextView txt_title;
    private TextView message;
    private Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features that are
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show);
        txt_title = (TextView) findViewById(R.id.txt_title);
        message = (TextView) findViewById(R.id.message);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        String content = getIntent().getStringExtra("content");
        LogTools.e("content", content);
        // If content is not valid JSON, the exception is only printed, and the layout's own title
        // and message text stay in place.
        try {
            JSONObject jsonObject = new JSONObject(content);
            String Key = jsonObject.optString("Key");
            String Values = jsonObject.optString("Values");
            txt_title.setText(getKeyTitle(Key));
            // "|" 表示换行
            message.setText(Values.replace("|", "\n"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送的Key对应的标题
     */
    private String getKeyTitle(String Key) {
        // Matching is exact and case-sensitive. Two different Keys both map to the quote title.
        // Any Key not listed here, including an absent one, falls through to the generic title at
        // the end.
        if (Key.equals("notice")) {
            return "待办事项";
        } else if (Key.equals("保险报价") || Key.equals("保险公司报价")) {
            return "保险报价";
        } else if (Key.equals("保险支付成功")) {
            return "保险支付成功";
        } else if (Key.equals("公告")) {
            return "公司公告";
        } else if (Key.equals("AnnualSurveyRemind")) {
            return "年检提醒";
        }
        return "消息提醒";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                finish();
                break;
        }
    }
}
