/*
 * Exercises GetDataActivity's silent re-login. Credentials saved under the "loginuser" preferences
 * are read back and sent to the login endpoint. The screen answers with result code 1000 and sets
 * "coderesultlogin" to 1 on success, or to 2 when the server refuses or the request fails.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welmerix.application.UserDataStore;
import com.welmerix.base.GetDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GetDataTest extends AppTestBase {

    private Activity relogin() {
        // commit() writes synchronously, so the credentials are in place before setup() runs the
        // activity that reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginuser", Context.MODE_PRIVATE).edit()
                .putString("username", "boss").putString("password", "123456").commit();
        Activity activity = Robolectric.buildActivity(GetDataActivity.class, new Intent()).setup().get();
        // Results are read only after settle(), once the login reply has been handled.
        settle();
        return activity;
    }

    @Test
    public void silentReloginStoresUserAndAnswersOne() {
        Activity activity = relogin();
        assertEquals(1000, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("coderesultlogin", 0));
        assertEquals("u1001", UserDataStore.getUserData(activity).UserID);
        assertEquals(16, UserDataStore.getUserquanxian(activity).size());
    }

    @Test
    public void refusalAndNetworkErrorAnswerTwo() {
        backend.answer("/Api/User/CompanyUserLogin", "{\"Code\":\"2\",\"Info\":\"密码错误\"}");
        assertEquals(2, shadowOf(relogin()).getResultIntent().getIntExtra("coderesultlogin", 0));
        // Each relogin() builds a new activity, so this second check sees only the failed request
        // and not the earlier refusal.
        backend.fail("/Api/User/CompanyUserLogin");
        assertEquals(2, shadowOf(relogin()).getResultIntent().getIntExtra("coderesultlogin", 0));
    }
}
