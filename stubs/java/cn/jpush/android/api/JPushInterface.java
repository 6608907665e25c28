/*
 * Stand-in for the JPush SDK (the push service can't be had here). A push is delivered as the
 * app's own broadcast: the action the manifest registers MyJupshReceiver for, with the payload in
 * the "cn.jpush.android.EXTRA" extra. Local notifications are scheduled with AlarmManager and
 * delivered the same way when due.
 */
package cn.jpush.android.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static boolean stopped = false;

    /**
     * Only resets a flag; the real call restarts push delivery that was stopped.
     */
    public static void resumePush(Context context) {
        stopped = false;
    }

    /**
     * No status-bar notification is shown here, unlike the SDK; only the broadcast fires when due.
     */
    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, notification.getExtras());
        intent.putExtra(EXTRA_NOTIFICATION_ID, (int) notification.getNotificationId());
        PendingIntent pending = PendingIntent.getBroadcast(context, (int) notification.getNotificationId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, notification.getBroadcastTime(), pending);
    }
}
