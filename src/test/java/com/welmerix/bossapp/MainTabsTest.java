/*
 * Opens MainActivity after signing in and checks its tabs through the fragments the activity
 * holds: the home dashboard and tiles, the billing queues, the platform figures and the 我的 page.
 * openMain can remove permission codes before the activity starts, and the affected tiles then
 * show a toast instead of opening a screen. tap() returns the class name of the next started
 * activity, or null when nothing started, so each navigation check is a one-line comparison.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.welmerix.application.UserDataStore;
import com.welmerix.fragment.BillingFragment;
import com.welmerix.fragment.HomeFragment;
import com.welmerix.fragment.PlatformFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainTabsTest extends AppTestBase {

    private MainActivity main;

    /**
     * Looks up the attached fragment by type. A missing tab fails with the fragment's simple name.
     */
    private View tab(Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String tap(View root, int id) {
        root.findViewById(id).performClick();
        Intent next = next(main);
        // A null intent means the tap started nothing, so null is returned rather than a class
        // name.
        return next == null ? null : next.getComponent().getClassName();
    }

    private void openMain(String... withoutPerms) throws Exception {
        signIn();
        // The reduced permission list is stored back before MainActivity is built, so the screen
        // starts with the reduced set.
        ArrayList<String> perms = UserDataStore.getUserquanxian(RuntimeEnvironment.getApplication());
        for (String p : withoutPerms) {
            perms.remove(p);
        }
        UserDataStore.storeUserquanxian(RuntimeEnvironment.getApplication(), perms);
        main = start(MainActivity.class, new Intent());
    }

    @Test
    public void homeTabLoadsTheDashboardAndOpensTiles() throws Exception {
        openMain();
        View home = tab(HomeFragment.class);
        assertEquals("3860.00", text(home, R.id.txt_todayyingye));
        assertEquals("12", text(home, R.id.txt_todaydaodian));
        assertEquals("5", text(home, R.id.txt_alertcount));
        assertEquals(BusIncomeActivity.class.getName(), tap(home, R.id.relativeLayout));
        assertEquals(HYGLActivity.class.getName(), tap(home, R.id.management));
        assertEquals(CWGLActivity.class.getName(), tap(home, R.id.finance));
        assertEquals(JRTXShowActivity.class.getName(), tap(home, R.id.todayalert));
        // coming back to the main screen reloads the dashboard
        int loads = calls("/Api/Report/QueryIncomeHome").size();
        // Pause followed by resume is the trigger, and exactly one extra QueryIncomeHome request
        // must follow.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle();
        assertEquals(loads + 1, calls("/Api/Report/QueryIncomeHome").size());
    }

    @Test
    public void withoutPermissionIncomeIsMaskedAndTilesRefuse() throws Exception {
        // Removing "11", "13" and "29" masks the home income as "****" and makes the finance and
        // order tiles refuse.
        openMain("11", "13", "29");
        View home = tab(HomeFragment.class);
        assertEquals("****", text(home, R.id.txt_todayyingye));
        assertNull(tap(home, R.id.finance));
        assertEquals("您无权限", toast());
        View plat = tab(PlatformFragment.class);
        assertNull(tap(plat, R.id.view_jiedan));
        assertEquals("您无权限", toast());
    }

    @Test
    public void billingTabShowsBothQueuesAndOpensOrders() throws Exception {
        openMain();
        View billing = tab(BillingFragment.class);
        assertTrue(calls("/api/AppBill/QueryWorkedList").size() > 0);
        // The not-worked queue is requested with the company's UnitID as the number 2001, not as a
        // string.
        assertEquals("{\"UnitID\":2001}", calls("/api/AppBill/QueryNotWorkList").get(0).body);
        android.support.v7.widget.RecyclerView waiting = (android.support.v7.widget.RecyclerView)
                billing.findViewById(R.id.billView_second).findViewById(R.id.recycleView);
        assertEquals(2, waiting.getAdapter().getItemCount());
        // RecyclerView creates child views only after measure and layout, so the list is laid out
        // before its items are clicked.
        waiting.measure(0, 0);
        waiting.layout(0, 0, 1000, 1000);
        // The two waiting items take different routes: the first opens SGKDActivity, the second
        // opens SGDXQActivity with its work order "wm2".
        waiting.getChildAt(0).performClick();
        assertEquals(SGKDActivity.class.getName(), next(main).getComponent().getClassName());
        waiting.getChildAt(1).performClick();
        Intent detail = next(main);
        assertEquals(SGDXQActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("wm2", detail.getStringExtra("TWorksMID"));
        assertEquals(WCSGDActivity.class.getName(), tap(billing.findViewById(R.id.billView_first), R.id.button));
        Intent card = null;
        billing.findViewById(R.id.button2).performClick();
        card = next(main);
        assertEquals(SimpleWebActivity.class.getName(), card.getComponent().getClassName());
        // The card page's url must end with the signed-in company id, role id and user id.
        assertTrue(card.getStringExtra("url").endsWith("2001&roleid=1&userid=u1001"));
    }

    @Test
    public void platformTabShowsCountsAndBalance() throws Exception {
        openMain();
        View plat = tab(PlatformFragment.class);
        assertEquals("1280.50", text(plat, R.id.platmoney));
        // A single online-home request shows that the tab loads its figures once on start.
        assertEquals(1, calls("/Api/AppShop/QueryOnlineHome").size());
        assertEquals(OrderActivity.class.getName(), tap(plat, R.id.view_jiedan));
        assertEquals(TXActivity.class.getName(), tap(plat, R.id.rela_quxian));
        assertEquals(PTGGActivity.class.getName(), tap(plat.findViewById(R.id.view_baoxian), R.id.top));
    }

    @Test
    public void mineOpensSettingsAndLogsOut() throws Exception {
        openMain();
        View mine = tab(MainActivity.MineFragment.class);
        assertEquals(GRSZActivity.class.getName(), tap(mine, R.id.mine_grsz));
        assertEquals(JBXXSZActivity.class.getName(), tap(mine, R.id.mine_jbxxsz));
        assertEquals(com.welmerix.chatting.CarisOkChat.class.getName(), tap(mine, R.id.mine_chat));
        // Logout opens LoginActivity, clears the stored user so getUserData returns null, and
        // finishes the main screen.
        assertEquals(LoginActivity.class.getName(), tap(mine, R.id.mine_logout));
        assertNull(UserDataStore.getUserData(main));
        assertTrue(main.isFinishing());
    }
}
