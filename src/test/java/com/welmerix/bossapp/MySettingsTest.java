/*
 * Covers the 我的 screens reached from MainActivity: personal and shop settings that save one field
 * per CommonUpdate request, the commission tables, the sales-assistant notices, the password forms
 * and the commission claim. Screens are chained by hand: a tap is read back with next(), the
 * target activity is built from that intent, and an editor's result is fed back with
 * receiveResult. This lets the calling screen run its own result handling. Every test starts
 * signed in. Photo picks write a real PNG and then poll for the upload request, which may not
 * exist yet when the picker result is delivered.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welmerix.application.UserDataStore;
import com.welmerix.databean.UserEntity;
import com.welmerix.myui.ItemThreeView;
import com.welmerix.myui.TimePickDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 我的: personal and shop settings, passwords (XGMMActivity), sales assistant, commission claim (YJLQActivity). */
public class MySettingsTest extends AppTestBase {

    /**
     * Runs before every test, so each screen finds a stored user.
     */
    @Before
    public void user() throws Exception {
        signIn();
    }

    /** Opens an entry of MainActivity's 我的 page and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T fromMine(int id) throws Exception {
        // A new MainActivity is built on each call. The click goes to the MineFragment's own view,
        // so the entry opens its screen exactly as a tap would.
        MainActivity main = start(MainActivity.class, new Intent());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainActivity.MineFragment) {
                f.getView().findViewById(id).performClick();
            }
        }
        Intent intent = next(main);
        // The target class is read from the started intent. The unchecked cast is therefore only
        // checked when the caller assigns the result to its screen type.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth-first for a TextView whose whole text equals the given text;
     * partial matches do not count.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        // The loop condition repeats the ViewGroup test, so a leaf view skips the loop entirely.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a row that opens an editor, types the text and hands the editor's answer back. */
    private void edit(Activity screen, View row, Class<? extends Activity> editor, String typed) {
        // The row must start the named editor. The assertion stops the test before a wrong editor
        // is built.
        row.performClick();
        Intent ask = next(screen);
        assertEquals(editor.getName(), ask.getComponent().getClassName());
        Activity e = start(editor, ask);
        ((EditText) e.findViewById(R.id.editText)).setText(typed);
        e.findViewById(R.id.btn_confirm).performClick();
        // Hands back exactly the code and intent the editor set, so the screen's result handling
        // sees what a real return would give.
        shadowOf(screen).receiveResult(ask, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        // Lets the save request triggered by the returned value finish before the caller asserts.
        settle();
    }

    /** Taps the image, chooses 相册 and answers the picker with a photo file. */
    private void pickPhoto(Activity screen, View image) throws Exception {
        // A 40x40 PNG written under the cache dir gives the picker result a real, readable file.
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        image.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the dialog click, which is what starts the pick
        // intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = next(screen);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits at most 50 × 100 ms = 5 s for the upload, stopping as soon as one is recorded.
        for (int i = 0; i < 50 && calls("/Api/Order/UpdateImage").isEmpty(); i++) {
            Thread.sleep(100);
        }
        settle();
    }

    private String lastUpdate() {
        java.util.List<com.welmerix.backend.BackendStandIn.Call> c = calls("/Api/Customer/CommonUpdate");
        // Returns the newest CommonUpdate body. It throws when none exists, so it is only used
        // after a save.
        return c.get(c.size() - 1).body;
    }

    // 个人设置 from 我的: the name through the editor, the avatar from the album, the entries beside them
    @Test
    public void personalSettingsSaveNameAndAvatar() throws Exception {
        GRSZActivity a = fromMine(R.id.mine_grsz);
        assertEquals("320.0", text(a, R.id.tv_sjye));
        String user = new String(Files.readAllBytes(new File(SAMPLE, "api/user/queryuserinfo.json").toPath()), StandardCharsets.UTF_8);
        // The next user-info reply carries the new name, so the reload after saving shows "王大老板"
        // and updates the stored user.
        backend.answer("/Api/User/QueryUserInfo", user.replace("\"王老板\"", "\"王大老板\""));
        edit(a, a.findViewById(R.id.layout_name), EditActivity.class, "王大老板");
        // One field per request: user row u1001, field EmployeeName, table users.
        assertEquals("{\"Where\":\"u1001\",\"FildName\":\"EmployeeName\",\"FildValue\":\"王大老板\",\"TableName\":\"users\"}", lastUpdate());
        assertEquals("修改成功", toast());
        assertEquals("王大老板", text(a, R.id.tv_name));
        assertEquals("王大老板", UserDataStore.getUserData(a).EmployeeName);

        pickPhoto(a, a.findViewById(R.id.layout_tx));
        assertEquals(1, calls("/Api/Order/UpdateImage").size());
        // The HeadImage value is the uploaded path, so the avatar update is sent only after
        // UpdateImage has answered.
        assertTrue(lastUpdate(), lastUpdate().contains("\"FildName\":\"HeadImage\",\"FildValue\":\"upload/head_new.jpg\""));

        a.findViewById(R.id.tv_tx).performClick();
        Intent tx = next(a);
        assertEquals(TXActivity.class.getName(), tx.getComponent().getClassName());
        // Each entry passes its own type extra: withdrawal "0", password "0", records "个人".
        assertEquals("0", tx.getStringExtra("type"));
        a.findViewById(R.id.layout_xgmm).performClick();
        assertEquals("0", next(a).getStringExtra("type"));
        a.findViewById(R.id.shouzhirecord).performClick();
        assertEquals("个人", next(a).getStringExtra("type"));
        a.findViewById(R.id.layout_tc).performClick();
        assertEquals(YGTCActivity.class.getName(), next(a).getComponent().getClassName());
    }

    // my commission: today's tables end in 合计, the month is asked from its first day to today
    @Test
    public void myCommissionTablesAndMonthRange() {
        YGTCActivity t = start(YGTCActivity.class, new Intent());
        View root = t.getWindow().getDecorView();
        // Both commission tables end in a total row, and "机油保养套餐" shows that item rows are drawn.
        assertTrue(shows(root, "合计：60.00") && shows(root, "合计：45.00") && shows(root, "机油保养套餐"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // substring(0, 8) keeps "yyyy-MM-". Appending "01" therefore gives the first of the
        // current month as StartTime, with today as EndTime.
        String month = "\"StartTime\":\"" + today.substring(0, 8) + "01\",\"EndTime\":\"" + today + "\"";
        for (String path : new String[] {"/Api/Report/QuerySaleChouChengByName", "/Api/Report/QueryWorkChouChengByName"}) {
            // Each path is asked twice, for today and for the month, and the month request may
            // come in either order.
            assertEquals(2, calls(path).size());
            assertTrue(calls(path).get(0).body.contains("王老板"));
            assertTrue(calls(path).get(0).body.contains(month) || calls(path).get(1).body.contains(month));
        }
    }

    // 店铺设置 from 我的: opening hours, intro, background; a refused save keeps the old value
    @Test
    public void shopSettingsSaveHoursIntroAndBackground() throws Exception {
        JBXXSZActivity s = fromMine(R.id.mine_jbxxsz);
        ItemThreeView start = (ItemThreeView) s.findViewById(R.id.item5);
        assertEquals("08:00", start.getRightText());
        start.performClick();
        // The opening-time dialog is the latest one raised by tapping item5.
        TimePickDialog d = (TimePickDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) d.findViewById(R.id.timePic1)).setCurrentHour(9);
        ((TimePicker) d.findViewById(R.id.timePic1)).setCurrentMinute(30);
        d.findViewById(R.id.btn_time_pick_confirm).performClick();
        settle();
        // Saves company row 2001, field businessdtstart, with the picked 9 and 30 formatted as
        // "09:30".
        assertEquals("{\"Where\":\"2001\",\"FildName\":\"businessdtstart\",\"FildValue\":\"09:30\",\"TableName\":\"CompanyInformation\"}", lastUpdate());
        assertEquals("09:30", start.getRightText());
        assertEquals(1, calls("/Api/User/QueryUserInfo").size());

        ItemThreeView intro = (ItemThreeView) s.findViewById(R.id.item6);
        edit(s, intro, EditWithAreaActivity.class, "二十年老店");
        assertTrue(lastUpdate().contains("\"FildName\":\"Introduction\",\"FildValue\":\"二十年老店\""));
        assertEquals("二十年老店", intro.getRightText());

        pickPhoto(s, s.findViewById(R.id.img_beijing));
        assertTrue(lastUpdate(), lastUpdate().contains("\"FildName\":\"BGImage\",\"FildValue\":\"upload/head_new.jpg\""));

        // With CommonUpdate refused, the toast reports the failure and the name row keeps "王大明".
        // The row changes only on a successful save.
        backend.answer("/Api/Customer/CommonUpdate", "{\"Code\":\"2\",\"Info\":\"失败\"}");
        ItemThreeView name = (ItemThreeView) s.findViewById(R.id.item1);
        edit(s, name, EditActivity.class, "新店名");
        assertEquals("修改失败", toast());
        assertEquals("王大明", name.getRightText());

        s.findViewById(R.id.item7).performClick();
        Intent pwd = next(s);
        assertEquals(XGMMActivity.class.getName(), pwd.getComponent().getClassName());
        // The shop password form is opened with type "1"; the personal one uses "0".
        assertEquals("1", pwd.getStringExtra("type"));
    }

    // 销售助手 from 我的: a notice of type 11 opens the inspection quote, others the handling screen; 暂缓 reloads
    @Test
    public void salesAssistantOpensNoticesAndDefers() throws Exception {
        XXZSActivity x = fromMine(R.id.mine_xxzs);
        // The notice query sends UnitID as a string and SearchKey "0".
        assertEquals("{\"UnitID\":\"2001\",\"SearchKey\":\"0\"}", calls("/Api/CuReceRecord/QueryNotice").get(0).body);
        RecyclerView rv = (RecyclerView) x.findViewById(R.id.mrecycleView);
        // An exact 480x2000 layout gives both notices a child view to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        assertEquals(2, rv.getChildCount());
        // Row 0 opens XXCLActivity with its ID and content. Row 1 takes the other route, to
        // NJDBActivity with the car plate as "carid".
        rv.getChildAt(0).findViewById(R.id.btn_handle).performClick();
        Intent handle = next(x);
        assertEquals(XXCLActivity.class.getName(), handle.getComponent().getClassName());
        assertEquals("n1001", handle.getStringExtra("ID"));
        assertEquals("王老板:车辆保险下月到期，请提醒车主续保", handle.getStringExtra("content"));
        rv.getChildAt(1).findViewById(R.id.btn_handle).performClick();
        Intent quote = next(x);
        assertEquals(NJDBActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("闽D67890", quote.getStringExtra("carid"));

        // 暂缓 on row 0 posts SetNoticeIgnore with the notice ID and then reloads, bringing the
        // query count to 2.
        rv.getChildAt(0).findViewById(R.id.btn_zanhuan).performClick();
        settle();
        assertEquals("{\"ID\":\"n1001\"}", calls("/Api/CuReceRecord/SetNoticeIgnore").get(0).body);
        assertEquals(2, calls("/Api/CuReceRecord/QueryNotice").size());
        backend.answer("/Api/CuReceRecord/SetNoticeIgnore", "{\"Code\":\"2\",\"Info\":\"该提醒已处理\"}");
        rv.getChildAt(0).findViewById(R.id.btn_zanhuan).performClick();
        settle();
        assertEquals("该提醒已处理", toast());
        // A refused deferral shows the server's Info text and does not reload, so the count stays
        // at 2.
        assertEquals(2, calls("/Api/CuReceRecord/QueryNotice").size());
    }

    private XGMMActivity xgmm(String type) {
        return start(XGMMActivity.class, new Intent().putExtra("type", type));
    }

    /**
     * Fills all three fields even when one is hidden, then waits for any request the click sent.
     */
    private void submit(XGMMActivity a, String old, String pwd, String repeat) {
        ((EditText) a.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.et_repeat_pwd)).setText(repeat);
        a.findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    // personal withdrawal password (type "0")
    @Test
    public void changesPersonalWithdrawalPassword() {
        XGMMActivity a = xgmm("0");
        // Type "0" is sent as PassWordType 2, type "1" as 3, and type "2" with an empty stored
        // password as 1.
        submit(a, "123456", "654321", "654321");
        String body = calls("/Api/User/ChangePassword").get(0).body;
        assertTrue(body, body.contains("\"PassWordType\":2") && body.contains("\"OldPassWord\":\"123456\"")
                && body.contains("\"NewPassWord\":\"654321\"") && body.contains("\"UnitID\":\"2001\""));
        assertEquals("修改成功", toast());
        // Success reloads the user info once and closes the form.
        assertEquals(1, calls("/Api/User/QueryUserInfo").size());
        assertTrue(a.isFinishing());
    }

    // shop withdrawal password (type "1") and its checks
    @Test
    public void shopWithdrawalPasswordChecks() {
        XGMMActivity a = xgmm("1");
        // Checks run in this order: old password, empty fields, mismatch, length of 6, digits
        // only. Each failure stops before any request.
        submit(a, "111111", "654321", "654321");
        assertEquals("旧密码错误", toast());
        submit(a, "123456", "", "654321");
        assertEquals("新密码或者确认密码不能为空", toast());
        submit(a, "123456", "654321", "654322");
        assertEquals("新密码与确认密码不同", toast());
        submit(a, "123456", "12345", "12345");
        assertEquals("提现密码必须为6位密码", toast());
        submit(a, "123456", "12345a", "12345a");
        assertEquals("提现密码必须为数字", toast());
        assertTrue(calls("/Api/User/ChangePassword").isEmpty());

        backend.answer("/Api/User/ChangePassword", "{\"Code\":\"2\",\"Info\":\"服务器忙\"}");
        submit(a, "123456", "654321", "654321");
        assertTrue(calls("/Api/User/ChangePassword").get(0).body.contains("\"PassWordType\":3"));
        // The failure toast joins "修改失败" with the server's Info text.
        assertEquals("修改失败服务器忙", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutPasswordOnlyTheNewOneIsAsked() {
        UserEntity user = UserDataStore.getUserData(RuntimeEnvironment.getApplication());
        // An empty stored password makes the form announce it in a toast on opening and hide the
        // old-password field.
        user.Password = "";
        UserDataStore.storeUserData(RuntimeEnvironment.getApplication(), user);
        XGMMActivity a = xgmm("2");
        assertEquals("您的密码为空,请确定一个新密码", toast());
        assertEquals(View.GONE, a.findViewById(R.id.et_old_pwd).getVisibility());
        submit(a, "", "abc", "abc");
        // With no old password, no OldPassWord key is sent, and "abc" passes because the six-digit
        // rules above are not applied here.
        String body = calls("/Api/User/ChangePassword").get(0).body;
        assertTrue(body, body.contains("\"PassWordType\":1") && body.contains("\"NewPassWord\":\"abc\"")
                && !body.contains("OldPassWord"));
    }

    // the intro editor hands its text back; the hours dialog gives HH:mm
    @Test
    public void introEditorAndHoursPicker() {
        EditWithAreaActivity e = start(EditWithAreaActivity.class,
                new Intent().putExtra("title", "公司简介").putExtra("content", "专业汽车保养维修"));
        ((EditText) e.findViewById(R.id.editText)).setText("二十年老店");
        e.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity s = shadowOf(e);
        // The editor returns its own RESULTCODE constant, with the text under "content".
        assertEquals(EditWithAreaActivity.RESULTCODE, s.getResultCode());
        assertEquals("二十年老店", s.getResultIntent().getStringExtra("content"));

        TimePickDialog d = new TimePickDialog(e, R.style.dialog_style);
        d.show();
        TimePicker picker = (TimePicker) d.findViewById(R.id.timePic1);
        picker.setCurrentHour(8);
        picker.setCurrentMinute(5);
        // Hour and minute are zero-padded to two digits, so 8 and 5 give "08:05".
        assertEquals("08:05", d.getSelectTime());
    }

    // commission claim
    @Test
    public void claimsCommission() {
        // The claimed amount is sent as SearchKey, together with the user and unit ids.
        YJLQActivity a = start(YJLQActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.et_input)).setText("50");
        a.findViewById(R.id.tv_confirm).performClick();
        settle();
        String body = calls("/Api/User/AppUserChouYong").get(0).body;
        assertTrue(body, body.contains("\"UserID\":\"u1001\"") && body.contains("\"UnitID\":\"2001\"")
                && body.contains("\"SearchKey\":\"50\""));
        assertEquals("领取成功", toast());

        // A refused claim shows the server's Info text as the toast, with no prefix.
        backend.answer("/Api/User/AppUserChouYong", "{\"Code\":\"2\",\"Info\":\"余额不足\"}");
        a.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("余额不足", toast());
    }
}
