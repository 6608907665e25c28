/*
 * Follows LoginActivity from the typed name and password to the CompanyUserLogin request. On
 * success the user and permissions are stored, MainActivity starts and the login screen finishes.
 * Empty fields are refused without a request, and a server refusal shows a dialog. A name of the
 * form user@tenant first asks GetTenantByTenancyNameAsync for the tenant and updates
 * IntefaceUrl.preurl, so the login goes to that tenant's host.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.GetDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    private LoginActivity typeAndLogin(String name, String password) {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        // Resetting after start() means getLatestDialog() sees only dialogs raised by this login
        // click.
        ShadowDialog.reset();
        ((EditText) activity.findViewById(R.id.edt_username)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Waits for the login request, and any tenant lookup before it, to finish so callers can
        // assert on their effects.
        settle();
        return activity;
    }

    @Test
    public void signInStoresUserAndOpensMain() {
        LoginActivity activity = typeAndLogin("boss", "123456");
        assertEquals(1, calls("/Api/User/CompanyUserLogin").size());
        assertTrue(calls("/Api/User/CompanyUserLogin").get(0).body.contains("\"UserName\":\"boss\""));
        assertEquals("2001", UserDataStore.getUserData(activity).CompanyInformationID);
        assertTrue(UserDataStore.getUserquanxian(activity).contains("31"));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefused() {
        LoginActivity activity = typeAndLogin("", "123456");
        // The name is checked before the password, so an empty name yields only the name message.
        assertEquals("用户名不能为空", toast());
        activity.findViewById(R.id.edt_username);
        ((EditText) activity.findViewById(R.id.edt_username)).setText("boss");
        ((EditText) activity.findViewById(R.id.edt_password)).setText("");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", toast());
        // Neither refused attempt reached the server.
        assertTrue(calls("/Api/User/CompanyUserLogin").isEmpty());
    }

    @Test
    public void tenantNameAsksTheRouterFirst() {
        typeAndLogin("boss@tenant1", "123456");
        assertEquals(1, calls("/api/Home/GetTenantByTenancyNameAsync").size());
        assertTrue(calls("/Api/User/CompanyUserLogin").get(0).url.startsWith("http://tenant1.shop-service.example:92/"));
        assertEquals("http://tenant1.shop-service.example:92", IntefaceUrl.preurl);
        // With nothing after '@', the lookup is still sent, with an empty tenancyName parameter.
        typeAndLogin("boss@", "123456");
        assertTrue(calls("/api/Home/GetTenantByTenancyNameAsync").get(1).url.endsWith("tenancyName="));
    }

    @Test
    public void refusalShowsServerInfo() {
        backend.answer("/Api/User/CompanyUserLogin", "{\"Code\":\"2\",\"Info\":\"密码错误\"}");
        LoginActivity activity = typeAndLogin("boss", "bad");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // next() returning null shows that no screen was started after the refusal.
        assertNull(next(activity));
    }
}
