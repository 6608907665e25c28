/*
 * Shows pushed notification messages one at a time in a window without a title bar, queuing those
 * that arrive while it is open. Each message is a JSON string kept in hashMap under its ValuesID.
 * The launching "content" extra and EventBus events keyed "receivedNotiMessage" add to the map,
 * and hasothershow shows the next entry or finishes once the map is empty. The send button opens
 * the matching service list for types "7" and "8" and posts the shown ID; the other button drops
 * the current message.
 */
package com.welmerix.bossapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.MyApplcation;
import com.welmerix.databean.XSHelperDialogEntity;
import com.welmerix.inteface.MainEnvent;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAlertActivity extends Activity implements View.OnClickListener {

    private TextView button7;
    /**
     * ID of the message on screen. It is empty after a successful post, and then the send button
     * only moves on to the next message.
     */
    private String ValuesID = "";
    private Button btn_send;
    private TextView message;
    /**
     * Pending messages by ValuesID with their raw JSON, where a repeated ID keeps its first
     * content. HashMap gives no order, so the next message shown is whichever entry the iterator
     * yields first.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Type of the message on screen, compared with TYPE_RESCUE and TYPE_VISIT when send is
     * pressed.
     */
    private String type = "";
    public static final String TYPE_RESCUE = "7";
    public static final String TYPE_VISIT = "8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_alert);
        // Registered here and unregistered in onDestroy, so onMainEvent only receives events while
        // the activity exists.
        EventBus.getDefault().register(this);
        MyActivityManager.getInstance().pushOneActivity(ShowAlertActivity.this);
        MyApplcation.isstart = true;
        message = (TextView) findViewById(R.id.message);
        btn_send = (Button) findViewById(R.id.btn_send);
        button7 = (TextView) findViewById(R.id.button12);
        button7.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        String content = getIntent().getStringExtra("content");
        LogTools.e("content", content);
        // A missing key or malformed JSON makes getString throw, and the catch leaves the default
        // text and an empty queue.
        try {
            JSONObject jsonObject = new JSONObject(content);
            String ValuesID = jsonObject.getString("ValuesID");
            String Values = jsonObject.getString("Values");
            String Key = jsonObject.getString("Key");
            type = jsonObject.getString("Type");
            // The map is still empty at this point in onCreate, so the launching message is always
            // the one displayed.
            if (hashMap.size() == 0) {
                this.ValuesID = ValuesID;
                Values = Values.replace("|", "\n");
                message.setText(Values);
            }
            if (!hashMap.containsKey(ValuesID)) {
                hashMap.put(ValuesID, content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                if(TYPE_RESCUE.equals(type)){
                    // Opening the list does not stop the post below; both happen on the same
                    // click.
                    ServiceListActivity.open(this,"0");
                }else if(TYPE_VISIT.equals(type)){
                    ServiceListActivity.open(this,"1");
                }
                if (IsEmptyTools.BolEpty(ValuesID)) {
                    hasothershow();
                } else {
                    handMessage(ValuesID);
                }
                break;
            case R.id.button12:
                if (!IsEmptyTools.BolEpty(ValuesID)) {
                    // The dismissed message leaves the queue without any request, and hasothershow
                    // then shows another or closes the window.
                    hashMap.remove(ValuesID);
                }

                hasothershow();
                break;
        }
    }

    private void hasothershow() {
        // Only the first entry the iterator returns is shown. It stays in the map until dismissed
        // or posted successfully.
        if (hashMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator();
            if (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                ValuesID = key;
                try {
                    JSONObject jsonObject = new JSONObject(val);
                    String Values = jsonObject.getString("Values");
                    Values = Values.replace("|", "\n");
                    message.setText(Values);
                    // optString yields "" when Type is absent, so sending such a message opens no
                    // service list.
                    type = jsonObject.optString("Type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            ShowAlertActivity.this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish, so the flag is reset whichever path closes the window.
        MyApplcation.isstart = false;
    }

    private void handMessage(final String ID) {
        postData postData = new postData(ID);
        ZGHttpUtils.getDataByHttpPost(ShowAlertActivity.this, IntefaceUrl.preurl + "/Api/CuReceRecord/QueryNoticeDealDetail", postData, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToastTools.showShortToast(ShowAlertActivity.this, "提交失败");
            }

            @Override
            public void onResponse(String result) {
                LogTools.e("sdfs", result);
                XSHelperDialogEntity fromjson = MyGsonTools.fromjson(result, XSHelperDialogEntity.class);
                // Code "1" removes the message and opens XXCLActivity for the first detail row.
                // Code "2" shows the server's Info and keeps the message queued, and any other
                // code shows a generic failure.
                if (fromjson.Code.equals("1")) {
                    hashMap.remove(ID);
                    ValuesID = "";
                    List<XSHelperDialogEntity.XSHelper> list = fromjson.Data.List;
                    if (list.size() > 0) {
                        XSHelperDialogEntity.XSHelper xsHelper = list.get(0);
                        Intent intent = new Intent(ShowAlertActivity.this, XXCLActivity.class);
                        intent.putExtra("ID", xsHelper.ID);
                        intent.putExtra("CusUnitInfID", xsHelper.CusUnitInfID);
                        intent.putExtra("content", xsHelper.NoticeUserName + ":" + xsHelper.NoticeContent);
                        intent.putExtra("pictureList", xsHelper.ImageList);
                        startActivity(intent);
                    }
                } else if (fromjson.Code.equals("2")) {

                    MyToastTools.showShortToast(ShowAlertActivity.this, fromjson.Info);
                } else {
                    MyToastTools.showShortToast(ShowAlertActivity.this, "提交失败");
                }
                // Runs for every parsed reply, so the window moves to the next queued message or
                // closes; after a network error it stays on the current one.
                hasothershow();
            }
        });
    }

    @Subscribe
    public void onMainEvent(MainEnvent event) {
        String key = event.key;
        String value = event.value;
        try {

            // Other event keys are ignored. A new ID is queued and the screen is refreshed to the
            // first map entry, which may replace the message being read.
            if (key != null && key.equals("receivedNotiMessage")) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    String ValuesID = jsonObject.getString("ValuesID");
                    if (!hashMap.containsKey(ValuesID)) {
                        hashMap.put(ValuesID, value);
                    }
                    hasothershow();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request body for handMessage, carrying the message ID as SearchKey.
     */
    class postData {
        public String SearchKey = "";

        postData(String ID) {
            this.SearchKey = ID;
        }
    }
}
