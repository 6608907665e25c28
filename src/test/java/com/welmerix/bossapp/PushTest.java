/*
 * Drives push handling end to end. Each push is a notification-received broadcast whose JSON extra
 * carries Key and Values, sent to the app's own package, and the main looper is drained so the
 * receiver runs before any assertion. Results are read back in three ways: the next activity start
 * the application recorded, the MainEnvent keys this instance collects from the default EventBus,
 * and the static MyApplcation fields reset before every test. The tests cover a scheduled local
 * notification for the daily report, keys that open ShowActivity or only post events, and the
 * alert queue gated by permission 30.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.welmerix.application.MyApplcation;
import com.welmerix.application.UserDataStore;
import com.welmerix.inteface.MainEnvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Pushes reach MyJupshReceiver as the stand-in's broadcast. */
public class PushTest extends AppTestBase {
    /**
     * Shared application context. Pushes are broadcast through it and the alarm service is read
     * from it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Keys of every MainEnvent received while registered, in arrival order. Tests clear it before
     * counting so earlier pushes do not inflate the size.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus calls this for each MainEnvent posted on the default bus while the test is
     * registered. Only the key is kept.
     */
    @Subscribe
    public void onMainEvent(MainEnvent event) {
        events.add(event.key);
    }

    @Before
    public void listen() {
        // These fields are static and outlive a single test, so they are reset here to keep one
        // test's alert state and remembered ValuesID from reaching the next.
        MyApplcation.isstart = false;
        MyApplcation.PrevaluesID = "";
        // Registration must happen before the first push or the events it triggers are lost. The
        // @After unregister stops finished test instances from collecting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /** A push as the stand-in delivers it. */
    private void push(String json) {
        // Setting the package and adding the package name as a category limits delivery to
        // receivers in this app whose filter declares that category.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        // The whole JSON payload, including the optional ValuesID and Type, travels as the single
        // EXTRA_EXTRA string.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, json);
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery. Idling the main looper runs the receiver, and
        // anything it posts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // Pops the next recorded activity start, or null when none is pending. Each call consumes
        // one start, so a stale start cannot satisfy a later check.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the report's date chooser, sets the picker to the given day, and presses the first
     * Button found in the dialog. The settle() call then lets any resulting request finish before
     * the caller asserts.
     */
    private void pickDate(Activity report, Calendar day) {
        report.findViewById(R.id.rela_selectdate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        find(root, DatePicker.class).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        find(root, Button.class).performClick();
        settle();
    }

    /**
     * Pre-order depth-first search. The view itself wins if it matches, then its children are
     * searched left to right. Returns null when nothing matches, and that null would fail at the
     * caller.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dailyReportNoticeOpensTodaysReport() throws Exception {
        // A local notification with the todaybaobiao key is scheduled for now. Its pending alarm
        // is then fired directly instead of waiting on AlarmManager, and the looper is idled so
        // the delivery runs.
        signIn();
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setNotificationId(11111111);
        ln.setBroadcastTime(System.currentTimeMillis());
        ln.setExtras("{\"Key\":\"todaybaobiao\",\"Values\":\"111\"}");
        JPushInterface.addLocalNotification(app, ln);
        AlarmManager alarm = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarm).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The local notification must lead to a MyDialogActivity prompt rather than straight to
        // the report.
        Intent prompt = started();
        assertEquals(MyDialogActivity.class.getName(), prompt.getComponent().getClassName());
        // A real push with the same key while that prompt is pending is expected to start nothing
        // more.
        push("{\"Key\":\"todaybaobiao\",\"Values\":\"111\"}");
        assertNull(started());
        Activity dialog = start(MyDialogActivity.class, prompt);
        assertEquals("您今天的报表已生成，是否马上查看？", text(dialog, R.id.message));
        // Confirming the prompt must leave PrevaluesID empty.
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals("", MyApplcation.PrevaluesID);

        Intent open = next(dialog);
        assertEquals(JupshPopwindowActivity.class.getName(), open.getComponent().getClassName());
        Activity report = start(JupshPopwindowActivity.class, open);
        // Today is formatted with the same yyyy-MM-dd pattern, so the first QueryDailyReport body
        // must contain exactly that Day value and the signed-in UnitID 2001.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        assertTrue(calls("/Api/Report/QueryDailyReport").get(0).body.contains("\"Day\":\"" + today + "\""));
        assertTrue(calls("/Api/Report/QueryDailyReport").get(0).body.contains("\"UnitID\":\"2001\""));
        assertEquals("3680.00", text(report, R.id.tv_jrze));
        assertEquals("2000.00", text(report, R.id.tv_kkcz));
        assertEquals("410.00", text(report, R.id.txt_xiaoshou));
        assertEquals("25.00%", text(report, R.id.txt_yingyeepercent));
        assertEquals(2, ((GridView) report.findViewById(R.id.txt_gridonline)).getAdapter().getCount());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // A future day is refused with a toast and sends no request, so the count stays at 1.
        // Yesterday is accepted, and its date appears in the second request.
        pickDate(report, tomorrow);
        assertEquals("请输入今日之前的时间", toast());
        assertEquals(1, calls("/Api/Report/QueryDailyReport").size());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(report, yesterday);
        assertTrue(calls("/Api/Report/QueryDailyReport").get(1).body.contains(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime())));
    }

    @Test
    public void keysOpenNoticesOrRefresh() throws Exception {
        // Before signIn a notice push starts nothing.
        push("{\"Key\":\"notice\",\"Values\":\"明天到期\"}");
        assertNull(started());
        signIn();
        // Each of these keys must open ShowActivity with FLAG_ACTIVITY_NEW_TASK, which an activity
        // started from a receiver's non-activity context requires.
        String[] notices = {"notice", "保险报价", "保险公司报价", "保险支付成功", "公告", "AnnualSurveyRemind"};
        for (String key : notices) {
            push("{\"Key\":\"" + key + "\",\"Values\":\"粤A12345|年检将于下月到期\",\"ValuesID\":\"v1\"}");
            Intent intent = started();
            assertEquals(key, ShowActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // ShowActivity is started directly to check that AnnualSurveyRemind gets its own title and
        // that Values is split at the pipe into two message lines.
        Activity show = start(ShowActivity.class, new Intent().putExtra("content", "{\"Key\":\"AnnualSurveyRemind\",\"Values\":\"粤A12345|年检将于下月到期\"}"));
        assertEquals("年检提醒", text(show, R.id.txt_title));
        assertEquals("粤A12345\n年检将于下月到期", text(show, R.id.message));

        // Cleared so only the next three pushes are counted. The started() call discards the
        // activity the 公告 push opens, so it cannot leak into later checks.
        events.clear();
        push("{\"Key\":\"RefreshCarQueue\",\"Values\":\"\"}");
        push("{\"Key\":\"receivedNewOrder\",\"Values\":\"\"}");
        push("{\"Key\":\"公告\",\"Values\":\"\"}");
        started();
        // Each of the three pushes posts exactly one MainEvent in push order, which puts
        // receivedNewOrder at index 1.
        assertEquals(3, events.size());
        assertEquals("receivedNewOrder", events.get(1));
    }

    @Test
    public void bargainAlertNeedsPerm30AndQueuesNotices() throws Exception {
        signIn();
        // Permission code 30 is removed from the stored list. The same receivedNotiMessage push
        // must then yield neither an activity nor an event.
        ArrayList<String> perms = new ArrayList<>(UserDataStore.getUserquanxian(app));
        perms.remove("30");
        UserDataStore.storeUserquanxian(app, perms);
        String first = "{\"Key\":\"receivedNotiMessage\",\"Values\":\"张先生:保养套餐能否优惠\",\"ValuesID\":\"n3001\",\"Type\":\"7\"}";
        push(first);
        assertNull(started());
        assertTrue(events.isEmpty());

        // After signing in again, the identical push is expected to open ShowAlertActivity and set
        // isstart.
        signIn();
        push(first);
        Intent intent = started();
        assertEquals(ShowAlertActivity.class.getName(), intent.getComponent().getClassName());
        Activity alert = start(ShowAlertActivity.class, intent);
        assertTrue(MyApplcation.isstart);
        // While the alert is open, a second message opens nothing new and posts exactly one event.
        push("{\"Key\":\"receivedNotiMessage\",\"Values\":\"李女士:洗车能否便宜\",\"ValuesID\":\"n3002\",\"Type\":\"1\"}");
        assertNull(started());
        assertEquals(1, events.size());

        // button12 moves the alert to the queued second message. btn_send then queries that
        // message's detail by its ValuesID.
        alert.findViewById(R.id.button12).performClick();
        assertEquals("李女士:洗车能否便宜", text(alert, R.id.message));
        alert.findViewById(R.id.btn_send).performClick();
        settle();
        assertTrue(calls("/Api/CuReceRecord/QueryNoticeDealDetail").get(0).body.contains("\"SearchKey\":\"n3002\""));
        // The deal screen takes CusUnitInfID and content from the detail answer. Finishing the
        // alert clears isstart, so a later message can open a fresh alert.
        Intent deal = next(alert);
        assertEquals(XXCLActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("k4001", deal.getStringExtra("CusUnitInfID"));
        assertEquals("张先生:车主询问保养套餐能否优惠", deal.getStringExtra("content"));
        assertTrue(alert.isFinishing());
        assertTrue(!MyApplcation.isstart);
    }
}
