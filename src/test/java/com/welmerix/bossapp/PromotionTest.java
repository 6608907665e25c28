/*
 * Robolectric tests for promotions. CXLBActivity has an on-sale page and an off-sale page, each
 * row with a countdown and a put-on/take-off action, and a row click is routed by ActivityType and
 * Types. The detail screens are CXSPLBActivity, CXSPXMActivity and CXSPXQActivity. Put-on and
 * take-off go through an AlertDialog, whose positive button confirm() presses, and then through
 * SetActivityUporDown with IsDelete 0 or 1. Detail screens report changes with a CXSPXMEvent on
 * the default EventBus; CXLBActivity reloads both pages on it, and this test class subscribes to
 * count those posts.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.databean.CXLBEntity;
import com.welmerix.myui.CXLBItemView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** 促销活动: CXLBActivity's two pages, put on / take off, the countdown and the routing to the detail screens. */
public class PromotionTest extends AppTestBase {

    private static final String LIST = "/Api/Appshop/QueryIndexBottomDisplay";
    private static final String DETAIL = "/Api/Appshop/QueryIndexBottomDisplayDetail";
    /**
     * One path serves both directions; the IsDelete field tells take-off ("1") from put-on ("0").
     */
    private static final String UPDOWN = "/Api/Appshop/SetActivityUporDown";

    @Before
    public void user() throws Exception {
        signIn();
    }

    /**
     * Each page is a fragment of the activity, read from the support FragmentManager by position;
     * the tests use 0 for on-sale and 1 for off-sale. Rows are plain child views of the fragment's
     * container layout, not RecyclerView items.
     */
    private static LinearLayout page(CXLBActivity activity, int index) {
        return (LinearLayout) activity.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.container);
    }

    /**
     * Turns the row's hour, minute and second fields into total seconds. For example, 26, 29 and
     * 59 give 26*3600 + 29*60 + 59 = 95399. parseInt throws if any field holds something other
     * than digits.
     */
    private static int seconds(CXLBItemView row) {
        return Integer.parseInt(row.tv_hour.getText().toString()) * 3600 + Integer.parseInt(row.tv_minute.getText().toString()) * 60
                + Integer.parseInt(row.tv_second.getText().toString());
    }

    /**
     * Presses the positive button of the latest AlertDialog. This throws if no dialog has been
     * shown or if the latest one is not an AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsTakesOffAndReloads() throws Exception {
        CXLBActivity activity = start(CXLBActivity.class, new Intent());
        // SearchKey "0" asks for the on-sale list; the off-sale tab sends "1".
        assertTrue(calls(LIST).get(0).body.contains("\"SearchKey\":\"0\""));
        assertTrue(calls(LIST).get(0).body.contains("\"UnitID\":\"2001\""));
        LinearLayout onSale = page(activity, 0);
        assertEquals(2, onSale.getChildCount());
        CXLBItemView timed = (CXLBItemView) onSale.getChildAt(0);
        assertEquals("保养套餐限时折扣", timed.tv_title.getText().toString());
        assertEquals("下架", ((TextView) timed.findViewById(R.id.tv_sxj)).getText().toString());
        // 活动/2 counts down from 2024/06/01 10:00:00 to the end 2024/06/02 12:30:00
        assertEquals(View.VISIBLE, timed.layout_time.getVisibility());
        int left = seconds(timed);
        // NowTime to EndTime spans 26 h 30 min, which is 95400 s. The first value shown is
        // therefore at most that, and with the countdown just started it is still above 26 h,
        // which is 93600 s.
        assertTrue(left <= 26 * 3600 + 30 * 60 && left > 26 * 3600);
        // A real 1.5 s sleep lets wall-clock time pass. Idling the main looper then runs whatever
        // has come due, so the shown seconds must have dropped.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seconds(timed) < left);
        // The second row has no countdown; INVISIBLE keeps its space.
        assertEquals(View.INVISIBLE, ((CXLBItemView) onSale.getChildAt(1)).layout_time.getVisibility());

        // Records how many list loads came before the take-off, so that the reload after it can be
        // counted.
        int loads = calls(LIST).size();
        timed.findViewById(R.id.tv_sxj).performClick();
        confirm();
        settle();
        String body = calls(UPDOWN).get(0).body;
        // The take-off sends the row's PID as ID, together with its ActivityType.
        assertTrue(body, body.contains("\"IsDelete\":\"1\"") && body.contains("\"ID\":\"p101\"") && body.contains("\"ActivityType\":\"活动\""));
        assertEquals("下架成功", toast());
        // A successful take-off reloads the list exactly once.
        assertEquals(loads + 1, calls(LIST).size());

        // the other tab lists what is not on sale, to put on
        activity.findViewById(R.id.layout_wsj).performClick();
        settle();
        // The newest list call is the off-sale load.
        assertTrue(calls(LIST).get(calls(LIST).size() - 1).body.contains("\"SearchKey\":\"1\""));
        LinearLayout offSale = page(activity, 1);
        // Off-sale rows offer 上架; the test uses the second one.
        assertEquals("上架", ((TextView) offSale.getChildAt(1).findViewById(R.id.tv_sxj)).getText().toString());
        offSale.getChildAt(1).findViewById(R.id.tv_sxj).performClick();
        confirm();
        settle();
        assertTrue(calls(UPDOWN).get(1).body.contains("\"IsDelete\":\"0\""));
        assertEquals("上架成功", toast());

        // a change made on a detail screen reloads both pages
        int before = calls(LIST).size();
        // A posted CXSPXMEvent reloads both pages, which adds two list calls.
        EventBus.getDefault().post(new CXSPXMActivity.CXSPXMEvent());
        settle();
        assertEquals(before + 2, calls(LIST).size());
        activity.finish();
    }

    @Test
    public void rowsOpenTheScreenOfTheirActivityTypeAndTypes() {
        // Each pair is ActivityType and Types for one row. The expected array below gives the
        // screen each row opens, or null where a click opens nothing (活动 with 9).
        String[][] rows = {{"活动", "2"}, {"活动", "3"}, {"活动", "4"}, {"自营", "6"}, {"自营", "9"}, {"自营", "1"}, {"活动", "9"}};
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            // Builds the JSON rows by hand. PID is "p" plus the row index, so each launched intent
            // can be matched to its row.
            list.append(i == 0 ? "" : ",").append("{\"PID\":\"p").append(i).append("\",\"ActivityType\":\"").append(rows[i][0])
                    .append("\",\"Types\":\"").append(rows[i][1]).append("\",\"Name\":\"n\",\"BeginTime\":\"2024/06/01 08:00:00\",")
                    .append("\"NowTime\":\"2024/06/01 10:00:00\",\"EndTime\":\"2024/06/01 11:00:00\"}");
        }
        backend.answer(LIST, "{\"Code\":\"1\",\"Data\":{\"List\":[" + list + "]}}");
        CXLBActivity activity = start(CXLBActivity.class, new Intent());
        LinearLayout onSale = page(activity, 0);
        // 活动 2 and 3 go to the product list, 活动 4 and 自营 6 to the product detail, and 自营 9 and 1
        // to CXSPXMActivity.
        Class<?>[] expected = {CXSPLBActivity.class, CXSPLBActivity.class, CXSPXQActivity.class, CXSPXQActivity.class,
                CXSPXMActivity.class, CXSPXMActivity.class, null};
        for (int i = 0; i < rows.length; i++) {
            onSale.getChildAt(i).performClick();
            Intent intent = next(activity);
            if (expected[i] == null) {
                // No screen is started for this pair, so next() yields no intent.
                assertNull(intent);
                continue;
            }
            assertEquals(expected[i].getName(), intent.getComponent().getClassName());
            assertEquals("p" + i, ((CXLBEntity) intent.getSerializableExtra(CXLBEntity.class.getName())).PID);
            // Every launch from the list carries needShowSXJ set to true.
            assertTrue(intent.getBooleanExtra("needShowSXJ", false));
        }
    }

    /**
     * Builds the Intent a list row sends: a CXLBEntity stored under its class name, holding only
     * ActivityType, Types and PID.
     */
    private Intent entity(String type, String types, String pid) {
        CXLBEntity entity = new CXLBEntity();
        entity.ActivityType = type;
        entity.Types = types;
        entity.PID = pid;
        return new Intent().putExtra(CXLBEntity.class.getName(), entity);
    }

    @Test
    public void promotionProductsOpenTheProductDetail() {
        CXSPLBActivity activity = start(CXSPLBActivity.class, entity("活动", "2", "p101").putExtra("needShowSXJ", true));
        String body = calls(DETAIL).get(0).body;
        // The product-list request sends the entity's PID as ID, plus its Types and the unit.
        assertTrue(body, body.contains("\"ID\":\"p101\"") && body.contains("\"Types\":\"2\"") && body.contains("\"UnitID\":\"2001\""));
        android.support.v7.widget.RecyclerView list = ((com.welmerix.pulltorefresh.PullToRefreshRecyclerView) activity.findViewById(R.id.listview)).getRefreshableView();
        // A measure spec of 0 means UNSPECIFIED with size 0 in both directions. layout then fixes
        // the list at 480 by 2000 so that rows are created.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent intent = next(activity);
        assertEquals(SPXQActivity.class.getName(), intent.getComponent().getClassName());
        // This screen passes the extra as needSXJ, not needShowSXJ.
        assertTrue(intent.getBooleanExtra("needSXJ", false));
    }

    /**
     * Counts the CXSPXMEvent posts this test instance receives. Counting starts only after
     * register(this).
     */
    private int told;

    /**
     * EventBus finds this public method through its annotation and its event parameter type.
     */
    @org.greenrobot.eventbus.Subscribe
    public void on(CXSPXMActivity.CXSPXMEvent event) {
        told++;
    }

    @Test
    public void selfRunItemDelistsAndTellsTheList() {
        EventBus.getDefault().register(this);
        CXSPXMActivity activity = start(CXSPXMActivity.class, entity("自营", "9", "p102"));
        assertEquals("精洗内饰", ((TextView) activity.findViewById(R.id.tv_title_spxq)).getText().toString());
        assertEquals("198", ((TextView) activity.findViewById(R.id.item2_right)).getText().toString());
        TextView button = (TextView) activity.findViewById(R.id.btn_left_xd);
        assertEquals("下架", button.getText().toString());
        button.performClick();
        confirm();
        settle();
        String body = calls(UPDOWN).get(0).body;
        assertTrue(body, body.contains("\"IsDelete\":\"1\"") && body.contains("\"ID\":\"p102\"") && body.contains("\"ActivityType\":\"自营\""));
        assertEquals("修改成功", toast());
        // After a successful take-off the button flips to 上架, and exactly one event has been
        // posted.
        assertEquals("上架", button.getText().toString());
        assertEquals(1, told);

        // A Code "0" reply makes the next put-on fail: the toast reads 修改失败, the button is left as
        // is, and no further event is counted.
        backend.answer(UPDOWN, "{\"Code\":\"0\",\"Info\":\"失败\"}");
        button.performClick();
        confirm();
        settle();
        assertTrue(calls(UPDOWN).get(1).body.contains("\"IsDelete\":\"0\""));
        assertEquals("修改失败", toast());
        assertEquals(1, told);
        // btn_right_xd opens SPXDActivity.
        activity.findViewById(R.id.btn_right_xd).performClick();
        assertEquals(SPXDActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void productDetailListsAndSetsCommission() {
        backend.answer(DETAIL, "{\"Code\":\"1\",\"Data\":{\"Product\":{\"ProductId\":\"sp301\",\"ProductName\":\"机油保养套餐\",\"State\":\"0\","
                + "\"OldPrice\":359,\"MarketPrice\":400,\"LowestSalePrice\":300,\"CommissionMoney\":5,\"SupplyDay\":\"2\",\"ConstructDay\":\"1\","
                + "\"SupplierName\":\"华通汽配\",\"SupplierServicePhone\":\"4000000000\","
                + "\"SpecMIdList\":[{\"SpecMName\":\"4L\",\"SpecMId\":\"s1\",\"LowestSalePrice\":300,\"OldPrice\":359,\"MarketPrice\":400}]}}}");
        CXSPXQActivity activity = start(CXSPXQActivity.class, entity("活动", "4", "p103"));
        // item1 shows LowestSalePrice, with 300 printed as a double.
        assertEquals("300.0", ((TextView) activity.findViewById(R.id.item1_right)).getText().toString());
        // The margin is MarketPrice minus LowestSalePrice, shown with its share of MarketPrice:
        // 400 - 300 = 100, and 100 / 400 = 25.0%.
        assertEquals("100.0(25.0%)", ((TextView) activity.findViewById(R.id.item2_right)).getText().toString());
        // CommissionMoney 5 is shown as a percentage, 5.0%.
        assertEquals("5.0%", ((TextView) activity.findViewById(R.id.item4_right)).getText().toString());
        TextView button = (TextView) activity.findViewById(R.id.btn_left_xd);
        // State "0" shows 上架, which offers to put the product on sale.
        assertEquals("上架", button.getText().toString());
        button.performClick();
        confirm();
        settle();
        // A product's put-on goes to SetShopUpOrDown with the ProductId and SearchKey "1", not to
        // SetActivityUporDown.
        String body = calls("/Api/AppShop/SetShopUpOrDown").get(0).body;
        assertTrue(body, body.contains("sp301") && body.contains("\"SearchKey\":\"1\""));
        assertEquals("下架", button.getText().toString());

        activity.findViewById(R.id.item4_right).performClick();
        Intent edit = next(activity);
        assertEquals(PercentEditActivity.class.getName(), edit.getComponent().getClassName());
        // Delivers result code 1000 with content "8" as the edit screen's answer. The screen then
        // sends the new commission for ShopProductID sp301.
        shadowOf(activity).receiveResult(edit, 1000, new Intent().putExtra("content", "8"));
        settle();
        body = calls("/Api/AppShop/SetCompanyProductCommission").get(0).body;
        assertTrue(body, body.contains("\"Commission\":\"8\"") && body.contains("\"ShopProductID\":\"sp301\""));
        // The updated commission shows the returned text with a % sign, 8%, unlike the loaded
        // 5.0%.
        assertEquals("8%", ((TextView) activity.findViewById(R.id.item4_right)).getText().toString());
        assertEquals("修改抽佣金额成功", toast());
    }
}
