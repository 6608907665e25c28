/*
 * Robolectric tests for platform notices. They cover the category list from QueryAnnouncement, one
 * category's notices paged from QueryAnnouncementList, and the screen each notice opens by its
 * SendType. Every test signs in first through the @Before method. RecyclerViews are measured and
 * laid out by hand so their rows exist as child views that can be read and clicked. backend.answer
 * sets the reply for a path, which lets the tests feed failures and custom lists.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.welmerix.databean.CXLBEntity;
import com.welmerix.databean.GGEntity;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;

/** 平台通知: PTGGActivity's categories, GGXQActivity's notices (read, delete, pages) and where each SendType leads. */
public class PlatformNoticeTest extends AppTestBase {

    private static final String NOTICES = "/Api/AnnouncementCompany/QueryAnnouncementList";
    private static final String DETAIL = "/Api/AnnouncementCompany/QueryAnnouncementDetail";

    @Before
    public void user() throws Exception {
        signIn();
    }

    /**
     * Gives the list an exact width of 480 and at most 2000 pixels of height, then lays it out at
     * that size. RecyclerView creates and binds child rows only during layout, so getChildCount
     * and getChildAt mean something only after this call. It is called again after the data
     * changes so that removed or re-bound rows show up.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Notice screens keep their rows inside a PullToRefreshRecyclerView with id listview.
     * PTGGActivity's listview, by contrast, is cast straight to RecyclerView in the first test.
     */
    private static RecyclerView rows(android.app.Activity activity) {
        return laidOut(((PullToRefreshRecyclerView) activity.findViewById(R.id.listview)).getRefreshableView());
    }

    /**
     * Starts GGXQActivity the way a category click does: a GGEntity stored under its class name,
     * carrying only SendType and Title.
     */
    private GGXQActivity notices(String sendType) {
        GGEntity category = new GGEntity();
        category.SendType = sendType;
        category.Title = "平台公告";
        return start(GGXQActivity.class, new Intent().putExtra(GGEntity.class.getName(), category));
    }

    @Test
    public void categoriesOpenNoticesThatAreReadAndDeleted() {
        PTGGActivity platform = start(PTGGActivity.class, new Intent());
        // UnitID goes as a quoted string in the category request.
        assertTrue(calls("/Api/AnnouncementCompany/QueryAnnouncement").get(0).body.contains("\"UnitID\":\"2001\""));
        RecyclerView categories = laidOut((RecyclerView) platform.findViewById(R.id.listview));
        assertEquals(2, categories.getChildCount());
        assertEquals("1", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        // The first category shows an unread count of 1. The second hides its badge with
        // INVISIBLE, which keeps the badge's space, rather than GONE.
        assertEquals(View.INVISIBLE, categories.getChildAt(1).findViewById(R.id.tv_count).getVisibility());
        categories.getChildAt(0).performClick();
        Intent open = next(platform);
        assertEquals(GGXQActivity.class.getName(), open.getComponent().getClassName());
        // The clicked category is passed on as a serializable GGEntity, and its SendType decides
        // which notices are listed.
        assertEquals("2", ((GGEntity) open.getSerializableExtra(GGEntity.class.getName())).SendType);

        GGXQActivity activity = start(GGXQActivity.class, open);
        String body = calls(NOTICES).get(0).body;
        // The category's SendType is sent as SearchKey, with pages of 10 starting at 1.
        assertTrue(body, body.contains("\"SearchKey\":\"2\"") && body.contains("\"PageIndex\":1") && body.contains("\"PageSize\":10"));
        RecyclerView list = rows(activity);
        assertEquals(2, list.getChildCount());
        View unread = list.getChildAt(0);
        // The first notice is unread, so its red dot is visible.
        assertEquals(View.VISIBLE, unread.findViewById(R.id.tv_red_point).getVisibility());
        // 平台公告 (SendType 2) asks for its page, then shows it; the unread notice is marked read
        ((SwipeLayout) unread).getSurfaceView().performClick();
        settle();
        assertEquals(ListGoodsActivity.class.getName(), next(activity).getComponent().getClassName());
        // The detail is fetched by the notice's ID (n501), while read and delete are sent with its
        // FID (f501, f502) as SearchKey.
        assertTrue(calls(DETAIL).get(0).body.contains("\"ID\":\"n501\""));
        assertTrue(calls("/Api/AnnouncementCompany/SetAnnouncementRead").get(0).body.contains("\"SearchKey\":\"f501\""));
        // Lays the list out again so the row is re-bound and the dot's new visibility can be read.
        laidOut(list);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.tv_red_point).getVisibility());
        // the categories reload their unread counts
        assertEquals(2, calls("/Api/AnnouncementCompany/QueryAnnouncement").size());

        // bottom_wrapper_2 is the row's delete action; clicking the view directly needs no swipe
        // gesture.
        list.getChildAt(1).findViewById(R.id.bottom_wrapper_2).performClick();
        settle();
        assertTrue(calls("/Api/AnnouncementCompany/SetAnnouncementDelete").get(0).body.contains("\"SearchKey\":\"f502\""));
        assertEquals("删除成功", toast());
        // On success the row is removed from the list, leaving one.
        assertEquals(1, laidOut(list).getChildCount());
        platform.finish();
    }

    @Test
    public void pullDownReloadsFirstPageAndFailedDeleteKeepsTheRow() {
        GGXQActivity activity = notices("2");
        PullToRefreshRecyclerView refresh = (PullToRefreshRecyclerView) activity.findViewById(R.id.listview);
        rows(activity);
        // The finger goes down at y=10, moves to 300 and then 400, and lifts at 400: a 390-pixel
        // pull downward, with events 50 ms apart.
        float[] ys = {10, 300, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
        }
        settle();
        // The pull makes a second list request, and it asks for page 1 again rather than the next
        // page.
        assertEquals(2, calls(NOTICES).size());
        assertTrue(calls(NOTICES).get(1).body.contains("\"PageIndex\":1"));
        // Reloading the first page replaces the rows rather than appending, so the count stays at
        // 2.
        assertEquals(2, rows(activity).getChildCount());
        // Code "0" marks a failed reply. Its Info text becomes the toast, and the row stays.
        backend.answer("/Api/AnnouncementCompany/SetAnnouncementDelete", "{\"Code\":\"0\",\"Info\":\"删除失败\"}");
        rows(activity).getChildAt(0).findViewById(R.id.bottom_wrapper_2).performClick();
        settle();
        assertEquals("删除失败", toast());
        assertEquals(2, rows(activity).getChildCount());
    }

    @Test
    public void sendTypeLeadsToActivityOrProducts() {
        // Two notices are listed. SendType 3 opens HDXQActivity with the notice's ID and SendType
        // as string extras. SendType 1 opens the product list HDSPLBActivity.
        backend.answer(NOTICES, "{\"Code\":\"1\",\"Data\":{\"List\":[{\"ID\":\"p101\",\"FID\":\"f1\",\"SendType\":\"3\",\"Title\":\"活动\",\"IsRead\":true},"
                + "{\"ID\":\"n9\",\"FID\":\"f2\",\"SendType\":\"1\",\"Title\":\"新商品\",\"IsRead\":true}]}}");
        GGXQActivity activity = notices("3");
        RecyclerView list = rows(activity);
        ((SwipeLayout) list.getChildAt(0)).getSurfaceView().performClick();
        Intent hd = next(activity);
        assertEquals(HDXQActivity.class.getName(), hd.getComponent().getClassName());
        assertEquals("p101", hd.getStringExtra("ID"));
        assertEquals("3", hd.getStringExtra("SendType"));
        ((SwipeLayout) list.getChildAt(1)).getSurfaceView().performClick();
        Intent products = next(activity);
        assertEquals(HDSPLBActivity.class.getName(), products.getComponent().getClassName());

        // the activity detail leads by ActivityType and Type to the promotion screens
        HDXQActivity detail = start(HDXQActivity.class, hd);
        // The detail request carries the SendType extra that the notice passed on.
        assertTrue(calls(DETAIL).get(0).body.contains("\"SendType\":\"3\""));
        assertEquals("保养套餐限时折扣", ((TextView) detail.findViewById(R.id.tv_hdxq_title)).getText().toString());
        // With the recorded detail, tv_xq leads to CXSPLBActivity and hands on a CXLBEntity whose
        // PID is the notice ID p101.
        detail.findViewById(R.id.tv_xq).performClick();
        Intent promo = next(detail);
        assertEquals(CXSPLBActivity.class.getName(), promo.getComponent().getClassName());
        assertEquals("p101", ((CXLBEntity) promo.getSerializableExtra(CXLBEntity.class.getName())).PID);
        // A detail with ActivityType 自营 and Type 6 sends tv_xq to CXSPXQActivity instead.
        backend.answer(DETAIL, "{\"Code\":\"1\",\"Data\":{\"List\":[{\"ID\":\"p7\",\"Name\":\"精洗\",\"Type\":\"6\",\"ActivityType\":\"自营\"}]}}");
        HDXQActivity selfRun = start(HDXQActivity.class, hd);
        selfRun.findViewById(R.id.tv_xq).performClick();
        assertEquals(CXSPXQActivity.class.getName(), next(selfRun).getComponent().getClassName());

        backend.answer(DETAIL, null);
        HDSPLBActivity goods = start(HDSPLBActivity.class, products);
        // The product list shows two rows, and clicking a row opens SPXQActivity.
        assertEquals(2, rows(goods).getChildCount());
        rows(goods).getChildAt(0).performClick();
        assertEquals(SPXQActivity.class.getName(), next(goods).getComponent().getClassName());
    }
}
