/*
 * Receives push broadcasts and routes their JSON extra by its Key field. It first needs a stored
 * user with a non-empty company ID, and without one it returns before doing anything. Each
 * recognized Key then does one or both of two things: it posts a MainEnvent to EventBus carrying
 * the whole raw extra, or it starts a dialog-style activity as a new task. After that routing, the
 * intent action is checked separately, mostly for logging, and an opened notification re-parses
 * the extra to start ShowActivity for the insurance keys. Parse errors are printed and do not stop
 * the action checks.
 */
package com.welmerix.jupsh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welmerix.application.MyApplcation;
import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.MyDialogActivity;
import com.welmerix.bossapp.ShowActivity;
import com.welmerix.bossapp.ShowAlertActivity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.MainEnvent;
import com.welmerix.tools.IsEmptyTools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：自定义接收器
 */
public class MyJupshReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Action of the plain broadcast sent for refreshMsgAssistantCount; receivers registered for it
     * get the Key in the "key" extra.
     */
    private String BROADCAST_ACTION = "com.welmerix.jupsh";//广播过滤器

    @Override
    public void onReceive(Context context, Intent intent) {
        // The payload may be absent from the extras, which the emptiness check before parsing
        // allows for.
        Bundle bundle = intent.getExtras();
        String MyJpushData = bundle.getString("cn.jpush.android.EXTRA");
        // With no stored user or no company ID, the push is ignored entirely, including the action
        // handling further down.
        UserEntity user = UserDataStore.getUserData(context);
        if (user == null) {
            return;
        }
        String userCompanyInformationID = user.CompanyInformationID;
        if (IsEmptyTools.BolEpty(userCompanyInformationID)) {
            return;
        }

        try {
            if (!IsEmptyTools.BolEpty(MyJpushData)) {
                // If the Key or Values field is missing, getString throws JSONException, which
                // skips all Key routing but not the action handling after the catch.
                JSONObject jobject = new JSONObject(MyJpushData);
                String Key = jobject.getString("Key");
                String Values = jobject.getString("Values");

                // Only the matching branch runs; a Key that matches none of them does nothing in
                // this chain.
                if (Key.equals("RefreshCarQueue")) {//车辆排班面板刷新
                    MainEnvent env = new MainEnvent();
                    env.key = Key;
                    env.value = MyJpushData;
                    EventBus.getDefault().post(env);

                } else if (Key.equals("receivedNotiMessage")) {//议价消息-提醒
                    List<String> functions = UserDataStore.getUserquanxian(context);
                    // These reminders go out only when the list from getUserquanxian contains
                    // "30"; otherwise they are dropped silently.
                    if (functions.contains("30")) {
                        // When MyApplcation.isstart is true, the event goes to EventBus
                        // subscribers; otherwise ShowAlertActivity is started with the raw payload
                        // instead.
                        if (MyApplcation.isstart) {
                            MainEnvent env = new MainEnvent();
                            env.key = Key;
                            env.value = MyJpushData;
                            EventBus.getDefault().post(env);
                        } else {
                            Intent intentalert = new Intent(context, ShowAlertActivity.class);
                            intentalert.putExtra("content", MyJpushData);
                            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not
                            // an Activity, and starting an activity from it needs a new task.
                            intentalert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentalert);
                        }

                    }

                } else if (Key.equals("updateUserInfo")) { //如果更改信息掉现成

                } else if (Key.equals("receivedNewOrder")) {//收到新消息了
                    MainEnvent env = new MainEnvent();
                    env.key = Key;
                    env.value = MyJpushData;
                    EventBus.getDefault().post(env);

                } else if (Key.equals("notice")) {   //待办事项
                    Intent intentshowt = new Intent(context, ShowActivity.class);
                    intentshowt.putExtra("content", MyJpushData);
                    intentshowt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentshowt);

                } else if (Key.equals("todaybaobiao")) {//每日报表
                    if (MyJpushData != null) {
                        String PrevalueID = MyApplcation.PrevaluesID;
                        // MyDialogActivity opens only when Values differs from the last one kept
                        // in MyApplcation.PrevaluesID. For example, Values "A" followed by "A"
                        // opens one dialog, while "A" followed by "B" opens two.
                        if (!PrevalueID.equals(Values)) {
                            MyApplcation.PrevaluesID = Values;
                            Intent intent_order = new Intent(context, MyDialogActivity.class);
                            intent_order.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent_order);

                        }
                    }

                } else if (Key.equals("保险报价") || Key.equals("保险公司报价")) {//保险
                    Intent intentalert = new Intent(context, ShowActivity.class);
                    intentalert.putExtra("content", MyJpushData);
                    intentalert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentalert);

                } else if (Key.equals("保险支付成功")) {
                    Intent intentalert = new Intent(context, ShowActivity.class);
                    intentalert.putExtra("content", MyJpushData);
                    intentalert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentalert);

                } else if (Key.equals("公告")) {   //公司公告
                    Intent intent_gg = new Intent(context, ShowActivity.class);
                    intent_gg.putExtra("content", MyJpushData);
                    intent_gg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent_gg);

                    // Announcements both open ShowActivity and notify EventBus subscribers, so an
                    // open screen can update as well.
                    MainEnvent env = new MainEnvent();
                    env.key = Key;
                    env.value = MyJpushData;
                    EventBus.getDefault().post(env);

                } else if (Key.equals("refreshMsgAssistantCount")) { //助手刷新
                    MainEnvent env = new MainEnvent();
                    env.key = Key;
                    env.value = MyJpushData;
                    EventBus.getDefault().post(env);

                    // Besides the EventBus post, a broadcast carrying only the Key goes out so
                    // that components registered for BROADCAST_ACTION refresh too.
                    Intent intent_jupsh = new Intent();
                    intent_jupsh.setAction(BROADCAST_ACTION);
                    intent_jupsh.putExtra("key", Key);
                    context.sendBroadcast(intent_jupsh);//发送广播给喜更账单刷新代办信息

                } else if (Key.equals("AnnualSurveyRemind")) {  //AnnualSurveyRemind  年检提醒
                    Intent intentalert = new Intent(context, ShowActivity.class);
                    intentalert.putExtra("content", MyJpushData);
                    intentalert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentalert);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // This action check runs after the Key routing and independently of it, so the same push
        // can be handled by both.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);


        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            //打开自定义的Activity  报价，报价信息
            try {
                // The stored payload is parsed again here; a parse failure or a missing field
                // lands in the catch below, and no activity opens.
                JSONObject jobject = new JSONObject(MyJpushData);
                String key = jobject.getString("Key");
                //缺少字段时抛出异常
                jobject.getString("Values");
                jobject.getString("ValuesID");
                // From a tapped notification, only the two insurance keys open ShowActivity; other
                // keys are ignored.
                if (key.equals("保险报价") || key.equals("保险公司报价")) {
                    Intent intentalert = new Intent(context, ShowActivity.class);
                    intentalert.putExtra("content", MyJpushData);
                    intentalert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentalert);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        bundle.getString("cn.jpush.android.MESSAGE");
        bundle.getString("cn.jpush.android.EXTRA");
    }
}
