/*
 * Drives the version check that LoginActivity runs on start against replies to
 * /Api/User/VersionFunit, covering the forced upgrade, the no-prompt case and the optional upgrade
 * that downloads the package. Each test builds a reply from VERSION, starts LoginActivity and
 * inspects the latest dialog, whose texts are gathered with texts or searched with findText.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class VersionCheckTest extends AppTestBase {

    /**
     * The first %s fills AndriodDisableVersion, a '|'-separated list, and the second fills
     * Version; Filelenth matches the 4096-byte body served in the download test.
     */
    private static final String VERSION = "{\"Code\":\"1\",\"Data\":{\"version\":{\"Url\":\"BossApp.apk\",\"AndriodDisableVersion\":\"%s\",\"Version\":\"%s\",\"Filelenth\":\"4096\"}}}";

    /**
     * Joins the text of every TextView under the view, depth-first with a '|' after each and
     * hidden views included, so contains checks see the whole dialog.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private Dialog versionDialog(String disabled, String version) {
        backend.answer("/Api/User/VersionFunit", String.format(VERSION, disabled, version));
        // Resetting first makes getLatestDialog return null unless starting LoginActivity shows a
        // new dialog.
        ShadowDialog.reset();
        start(LoginActivity.class, new Intent());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void disabledVersionForcesTheUpgrade() {
        Dialog dialog = versionDialog("5400|5413", "5413");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本，请升级版本，否则将影响当前版本的使用？"));
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(texts(dialog.getWindow().getDecorView()).contains("取消"));
    }

    @Test
    public void sameVersionAsksNothing() {
        // With only 5400 disabled and 5413 offered, no dialog may appear.
        assertNull(versionDialog("5400", "5413"));
    }

    @Test
    public void newerVersionDownloadsWithProgressAndChecksTheSignature() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] apk = new byte[4096];
        // ISO-8859-1 maps each byte to one char, so the served body stays 4096 bytes long.
        backend.answer("/BossApp.apk", new String(apk, "ISO-8859-1"));
        Dialog dialog = versionDialog("5400", "5414");
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.contains("发现新版本，是否现在升级？") && shown.contains("取消"));
        findText(dialog.getWindow().getDecorView(), "升级").performClick();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping upgrade posts exactly one notification before any settling.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // Waits up to five seconds of wall-clock time, settling the whole while, until the success
        // toast shows; the assert after it reports a timeout.
        long end = System.currentTimeMillis() + 5000;
        while (!"下载成功".equals(toast()) && System.currentTimeMillis() < end) {
            settle();
        }
        assertEquals("下载成功", toast());
        assertEquals("http://www.shop-service.example/BossApp.apk", calls("/BossApp.apk").get(0).url);
        // not an APK signed like this app: refused and deleted, nothing installed
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
