package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.welmerix.application.UserDataStore;
import com.welmerix.databean.UserEntity;
import com.welmerix.myui.TimePickDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** 我的: passwords (XGMMActivity), company intro and hours editors, commission claim (YJLQActivity). */
public class MySettingsTest extends AppTestBase {

    @Before
    public void user() throws Exception {
        signIn();
    }

    private XGMMActivity xgmm(String type) {
        return start(XGMMActivity.class, new Intent().putExtra("type", type));
    }

    private void submit(XGMMActivity a, String old, String pwd, String repeat) {
        ((EditText) a.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.et_repeat_pwd)).setText(repeat);
        a.findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    // J36: personal withdrawal password (type "0")
    @Test
    public void changesPersonalWithdrawalPassword() {
        XGMMActivity a = xgmm("0");
        submit(a, "123456", "654321", "654321");
        String body = calls("/Api/User/ChangePassword").get(0).body;
        assertTrue(body, body.contains("\"PassWordType\":2") && body.contains("\"OldPassWord\":\"123456\"")
                && body.contains("\"NewPassWord\":\"654321\"") && body.contains("\"UnitID\":\"2001\""));
        assertEquals("修改成功", toast());
        assertEquals(1, calls("/Api/User/QueryUserInfo").size());
        assertTrue(a.isFinishing());
    }

    // J37: shop withdrawal password (type "1") and its checks
    @Test
    public void shopWithdrawalPasswordChecks() {
        XGMMActivity a = xgmm("1");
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
        assertEquals("修改失败服务器忙", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutPasswordOnlyTheNewOneIsAsked() {
        UserEntity user = UserDataStore.getUserData(RuntimeEnvironment.getApplication());
        user.Password = "";
        UserDataStore.storeUserData(RuntimeEnvironment.getApplication(), user);
        XGMMActivity a = xgmm("2");
        assertEquals("您的密码为空,请确定一个新密码", toast());
        assertEquals(View.GONE, a.findViewById(R.id.et_old_pwd).getVisibility());
        submit(a, "", "abc", "abc");
        String body = calls("/Api/User/ChangePassword").get(0).body;
        assertTrue(body, body.contains("\"PassWordType\":1") && body.contains("\"NewPassWord\":\"abc\"")
                && !body.contains("OldPassWord"));
    }

    // J37: the intro editor hands its text back; the hours dialog gives HH:mm
    @Test
    public void introEditorAndHoursPicker() {
        EditWithAreaActivity e = start(EditWithAreaActivity.class,
                new Intent().putExtra("title", "公司简介").putExtra("content", "专业汽车保养维修"));
        ((EditText) e.findViewById(R.id.editText)).setText("二十年老店");
        e.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity s = shadowOf(e);
        assertEquals(EditWithAreaActivity.RESULTCODE, s.getResultCode());
        assertEquals("二十年老店", s.getResultIntent().getStringExtra("content"));

        TimePickDialog d = new TimePickDialog(e, R.style.dialog_style);
        d.show();
        TimePicker picker = (TimePicker) d.findViewById(R.id.timePic1);
        picker.setCurrentHour(8);
        picker.setCurrentMinute(5);
        assertEquals("08:05", d.getSelectTime());
    }

    // J38: commission claim
    @Test
    public void claimsCommission() {
        YJLQActivity a = start(YJLQActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.et_input)).setText("50");
        a.findViewById(R.id.tv_confirm).performClick();
        settle();
        String body = calls("/Api/User/AppUserChouYong").get(0).body;
        assertTrue(body, body.contains("\"UserID\":\"u1001\"") && body.contains("\"UnitID\":\"2001\"")
                && body.contains("\"SearchKey\":\"50\""));
        assertEquals("领取成功", toast());

        backend.answer("/Api/User/AppUserChouYong", "{\"Code\":\"2\",\"Info\":\"余额不足\"}");
        a.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("余额不足", toast());
    }
}
