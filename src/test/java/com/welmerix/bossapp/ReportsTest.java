/*
 * Drives the report, staff, finance and stock screens against canned backend answers, with a
 * sign-in before every test. Most checks go through shows, which lays out the whole window at a
 * fixed 480 by 4000 size and then looks for a visible TextView with an exact text. Assertions
 * therefore match what is on screen, not views hidden by visibility. Helpers select date tabs,
 * type a custom range, fire private load-more and refresh hooks by reflection, and pick the second
 * branch in MDXZActivity. Request bodies are then inspected for the date range, page index, search
 * key or UnitID each screen sent.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;

import com.welmerix.myui.MyRecyclerView;
import com.welmerix.myui.XListView;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import org.robolectric.shadows.ShadowAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ReportsTest extends AppTestBase {

    @Before
    public void user() throws Exception {
        signIn();
    }

    /**
     * Depth-first search that stops descending at any view not VISIBLE, so text under a GONE or
     * INVISIBLE parent never counts. Matching is exact string equality, so "66.00" will not match
     * a label that merely contains it.
     */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Rows of RecyclerView and list views exist only after a layout pass, so the decor is measured
     * and laid out at a fixed size before searching. Without this, list rows would be missing.
     */
    static boolean shows(Activity a, String text) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
        return shows(decor, text);
    }

    /**
     * Selecting a tab by position fires the screen's tab listener as a tap would. In these tests
     * positions 0 and 1 are preset periods and 2 is the custom range.
     */
    static void tab(View selectDataView, int pos) {
        ((TabLayout) selectDataView.findViewById(R.id.tabs)).getTabAt(pos).select();
    }

    /**
     * onReachEnd is private in PullToRefreshBase, so reflection invokes it to simulate reaching
     * the list's end without a scroll gesture.
     */
    static void pullUp(View pullToRefresh) throws Exception {
        Method m = PullToRefreshBase.class.getDeclaredMethod("onReachEnd");
        m.setAccessible(true);
        m.invoke(pullToRefresh);
    }

    /**
     * Switches to tab 2, fills both date fields and presses btn_count. Range validation is left to
     * the screen, and callers must settle() themselves when a request is expected.
     */
    static void customRange(Activity a, int tabsId, int dateId, String start, String end) {
        tab(a.findViewById(tabsId), 2);
        View dates = a.findViewById(dateId);
        ((TextView) dates.findViewById(R.id.edt_startdate)).setText(start);
        ((TextView) dates.findViewById(R.id.edt_enddate)).setText(end);
        dates.findViewById(R.id.btn_count).performClick();
    }

    /**
     * Starts the branch chooser that the caller's click requested, taps its second row (index 1)
     * and settles so the calling screen reloads for that branch. It is static and takes the test
     * so other tests can share it.
     */
    static void chooseBranch(AppTestBase t, Activity from) {
        MDXZActivity mdxz = t.start(MDXZActivity.class, t.next(from));
        ViewGroup rows = (ViewGroup) mdxz.findViewById(R.id.container);
        rows.getChildAt(1).findViewById(R.id.main).performClick();
        t.settle();
    }

    @Test
    public void busIncomeShowsPaymentTypesAndPagedDetail() throws Exception {
        BusIncomeActivity a = start(BusIncomeActivity.class, new Intent());
        // Start-up sends two QueryIncomeHomeDetail requests. The ninth type row (index 8) must
        // open the detail with Type 8 and equal start and end times, meaning a single-day range.
        assertEquals(2, calls("/Api/Report/QueryIncomeHomeDetail").size());
        assertTrue(shows(a, "1532.00"));
        assertTrue(shows(a, "昨日：1288.00"));
        assertTrue(shows(a, "支付宝") && shows(a, "66.00"));
        ViewGroup types = (ViewGroup) a.findViewById(R.id.layout_types);
        types.getChildAt(8).findViewById(R.id.main).performClick();
        Intent detail = next(a);
        assertEquals(BusIncomDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8, detail.getIntExtra("Type", -1));
        assertEquals("微信支付", detail.getStringExtra("titlename"));
        assertEquals(detail.getStringExtra("starttime"), detail.getStringExtra("endtime"));

        BusIncomDetailActivity d = start(BusIncomDetailActivity.class, detail);
        assertTrue(calls("/Api/Report/QueryIncomeDetail").get(0).body.contains("\"IncomeKey\":\"微信支付\""));
        RecyclerView list = (RecyclerView) d.findViewById(R.id.mycarRecycle);
        assertEquals(2, list.getAdapter().getItemCount());
        // scrolled to the end: the next page is appended
        list.measure(0, 0);
        // The listener stored in RecyclerView's private mScrollListener field is called with
        // SCROLL_STATE_IDLE after a layout. This runs the screen's end-of-list check without a
        // real scroll.
        list.layout(0, 0, 480, 4000);
        java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mScrollListener");
        f.setAccessible(true);
        ((RecyclerView.OnScrollListener) f.get(list)).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        settle();
        // The second request asks for page 2 and its rows are appended, so 2 + 2 gives 4.
        assertTrue(calls("/Api/Report/QueryIncomeDetail").get(1).body.contains("\"PageIndex\":\"2\""));
        assertEquals(4, list.getAdapter().getItemCount());
        // pulling down goes back to page 1 and replaces the rows
        ((SwipeRefreshLayout) d.findViewById(R.id.swiperefreshlayout)).setRefreshing(true);
        // setRefreshing(true) only shows the spinner and does not notify anyone. The private
        // mListener is fetched and onRefresh called directly, which reloads page 1 and replaces
        // the rows, leaving 2.
        f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(d.findViewById(R.id.swiperefreshlayout))).onRefresh();
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void inStoreCustomersCacheTabsCheckRangeAndSwitchBranch() {
        DDKHActivity a = start(DDKHActivity.class, new Intent());
        // Two QueryIncomeCount requests happen on start. Tab 1 then shows its figure without a new
        // request, so both preset tabs are served from those start-up answers.
        assertEquals(2, calls("/Api/Report/QueryIncomeCount").size());
        RecyclerView types = ((MyRecyclerView) a.findViewById(R.id.recycleView)).getRecyclerView();
        assertTrue(shows(a, "12") && shows(a, "昨日：4") && types.getAdapter().getItemCount() == 2);
        tab(a.findViewById(R.id.selectdata), 1);
        assertTrue(shows(a, "17"));
        assertEquals(2, calls("/Api/Report/QueryIncomeCount").size());
        // the custom tab shows nothing until a range is asked for
        tab(a.findViewById(R.id.selectdata), 2);
        assertEquals(0, types.getAdapter().getItemCount());
        // A start date after the end date is refused with a toast and no request, so the count
        // stays 2. The valid range then becomes the third request, carrying both dates.
        customRange(a, R.id.selectdata, R.id.datashow, "2024-05-10", "2024-05-01");
        assertEquals("开始时间应小于结束时间", toast());
        assertEquals(2, calls("/Api/Report/QueryIncomeCount").size());
        customRange(a, R.id.selectdata, R.id.datashow, "2024-05-01", "2024-05-10");
        settle();
        String body = calls("/Api/Report/QueryIncomeCount").get(2).body;
        assertTrue(body, body.contains("\"StartTime\":\"2024-05-01\"") && body.contains("\"EndTime\":\"2024-05-10\""));
        assertEquals(2, types.getAdapter().getItemCount());

        // item1 opens the branch chooser. After choosing, the branch name is shown and the fourth
        // request carries UnitID 2002.
        a.findViewById(R.id.item1).findViewById(R.id.main).performClick();
        chooseBranch(this, a);
        assertTrue(shows(a, "示例汽修湖里店"));
        assertTrue(calls("/Api/Report/QueryIncomeCount").get(3).body.contains("\"UnitID\":\"2002\""));
    }

    @Test
    public void memberStatisticsFillTheFragmentPerTab() {
        HYGLActivity a = start(HYGLActivity.class, new Intent());
        // The first request carries the signed-in unit. Switching to tab 1 makes the second
        // QueryMember call.
        assertTrue(calls("/Api/Report/QueryMember").get(0).body.contains("\"UnitID\":\"2001\""));
        assertTrue(shows(a, "128") && shows(a, "今日办卡") && shows(a, "1200.00") && shows(a, "62.50%"));
        tab(a.findViewById(R.id.selectdata), 1);
        assertTrue(shows(a, "本月办卡"));
        assertEquals(2, calls("/Api/Report/QueryMember").size());
        customRange(a, R.id.selectdata, R.id.datashow, "2024-05-01", "2024-05-10");
        settle();
        // The custom range is checked on the third QueryMemberType request, not on QueryMember.
        assertTrue(calls("/Api/Report/QueryMemberType").get(2).body.contains("\"StartTime\":\"2024-05-01\""));
        assertTrue(shows(a, "办卡"));

        a.findViewById(R.id.item1).findViewById(R.id.main).performClick();
        chooseBranch(this, a);
        assertTrue(shows(a, "示例汽修湖里店"));
        assertTrue(calls("/Api/Report/QueryMember").get(3).body.contains("\"UnitID\":\"2002\""));
    }

    @Test
    public void performanceShowsBothCommissionTablesAndSwitchesBranch() {
        JXBBActivity a = start(JXBBActivity.class, new Intent());
        // Both commission tables must render their staff rows and their own totals.
        assertTrue(shows(a, "李师傅") && shows(a, "张顾问") && shows(a, "陈师傅"));
        assertTrue(shows(a, "合计：45.00") && shows(a, "合计：38.00"));
        a.findViewById(R.id.item1).findViewById(R.id.main).performClick();
        chooseBranch(this, a);
        // After switching branch, the third QuerySaleChouCheng request carries the new UnitID.
        assertTrue(calls("/Api/Report/QuerySaleChouCheng").get(2).body.contains("\"UnitID\":\"2002\""));
    }

    @Test
    public void staffDetailSavesEditedTitleEnabledAndAvatar() throws Exception {
        YGGLActivity list = start(YGGLActivity.class, new Intent());
        assertTrue(shows(list, "李师傅"));
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.container);
        // Row 0 of the staff list opens MemberDetailActivity.
        rows.getChildAt(0).findViewById(R.id.main).performClick();
        settle();
        Intent toDetail = next(list);
        MemberDetailActivity a = start(MemberDetailActivity.class, toDetail);
        assertTrue(shows(a, "高级技师") && shows(a, "技师"));

        a.findViewById(R.id.item2).findViewById(R.id.main).performClick();
        Intent edit = next(a);
        assertEquals("职称", edit.getStringExtra("title"));
        // EditActivity is built directly from the edit intent. Its result code 1000 and result
        // intent are handed back to the detail screen with receiveResult, after which the new
        // title must show.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        assertEquals("高级技师", ((EditText) editor.findViewById(R.id.editText)).getText().toString());
        ((EditText) editor.findViewById(R.id.editText)).setText("技术总监");
        editor.findViewById(R.id.btn_confirm).performClick();
        assertEquals(1000, shadowOf(editor).getResultCode());
        shadowOf(a).receiveResult(edit, 1000, shadowOf(editor).getResultIntent());
        assertTrue(shows(a, "技术总监"));

        ((CompoundButton) a.findViewById(R.id.item4).findViewById(R.id.toggleButton1)).setChecked(true);
        // a photo from the album is uploaded and its stored name saved
        a.findViewById(R.id.profile).findViewById(R.id.main).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button of the photo dialog leads to a pick intent. It is answered with
        // RESULT_OK and the file URI of a real JPEG.
        Intent pick = next(a);
        // A 40x40 bitmap compressed into a temp file gives the screen real image bytes to decode.
        File file = File.createTempFile("head", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The upload request is not recorded synchronously. The test polls every 20 ms for up to
        // 5000 ms, then waits 300 ms more for its answer before settling.
        long end = System.currentTimeMillis() + 5000;
        while (calls("/Api/Order/UpdateImage").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        Thread.sleep(300);
        settle();
        assertTrue(calls("/Api/Order/UpdateImage").get(0).body.contains("filename="));

        // Leaving with back saves everything at once. The SaveUserInfo body carries the edited
        // title, Valid false after the toggle was checked, and the stored image name from the
        // upload answer.
        a.onBackPressed();
        settle();
        String body = calls("/Api/User/SaveUserInfo").get(0).body;
        assertTrue(body, body.contains("\"Professional\":\"技术总监\"") && body.contains("\"Valid\":false")
                && body.contains("\"HeadImage\":\"upload/head_new.jpg\""));
        assertEquals("保存数据成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void financeLeadsFromProfitToPagedDetailToOneRecord() throws Exception {
        CWGLActivity hub = start(CWGLActivity.class, new Intent());
        hub.findViewById(R.id.layout_srlr).performClick();
        ProfitActivity p = start(ProfitActivity.class, next(hub));
        assertTrue(shows(p, "932.00"));
        RecyclerView rv = (RecyclerView) p.findViewById(R.id.profit_rv_content);
        // findViewHolderForAdapterPosition returns null until a layout has placed rows, hence the
        // measure and layout just before the click.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toDetail = next(p);
        // Row 1 of the profit list passes its type name as itemType.
        assertEquals("配件", toDetail.getStringExtra("itemType"));

        ProfitDetailActivity d = start(ProfitDetailActivity.class, toDetail);
        RecyclerView drv = ((PullToRefreshRecyclerView) d.findViewById(R.id.profitdetail_rv_content)).getRefreshableView();
        assertEquals(2, drv.getAdapter().getItemCount());
        // a page shorter than 15 is the last one
        pullUp(d.findViewById(R.id.profitdetail_rv_content));
        // The first page is short, so pulling up only shows the toast and leaves a single detail
        // request.
        assertEquals("无更多数据", toast());
        assertEquals(1, calls("/Api/Report/QueryIncomeProfitDetail").size());
        drv.measure(0, 0);
        drv.layout(0, 0, 480, 2000);
        drv.findViewHolderForAdapterPosition(0).itemView.performClick();

        ProfitTypeDetailActivity t = start(ProfitTypeDetailActivity.class, next(d));
        // The tapped record's WorksMID is sent to the type-detail query.
        assertTrue(calls("/Api/Report/QueryIncomeProfitTypeDetailPj").get(0).body.contains("\"WorksMID\":\"w3001\""));
        assertTrue(shows(t, "GD20240517001"));
    }

    @Test
    public void receivablesPageByAppendingAndPayablesOpenTheSupplierDetail() throws Exception {
        CWGLActivity hub = start(CWGLActivity.class, new Intent());
        hub.findViewById(R.id.layout_ysk).performClick();
        YSKActivity ysk = start(YSKActivity.class, next(hub));
        assertTrue(shows(ysk, "560.00"));
        XListView lv = (XListView) ysk.findViewById(R.id.xListView);
        assertEquals(2, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
        // XListView keeps its listener in the private mListener. Calling onLoadMore directly
        // requests page 2, which is appended, so 2 + 2 gives 4, counted through the
        // HeaderViewListAdapter wrapper. PageIndex is a JSON number here, unlike the quoted string
        // in the income detail request.
        java.lang.reflect.Field f = XListView.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((XListView.IXListViewListener) f.get(lv)).onLoadMore();
        settle();
        assertTrue(calls("/api/Report/QueryReceivableAccount").get(1).body.contains("\"PageIndex\":2"));
        assertEquals(4, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());

        hub.findViewById(R.id.layout_yfk).performClick();
        YFKActivity yfk = start(YFKActivity.class, next(hub));
        assertTrue(shows(yfk, "合计：1800.00"));
        RecyclerView rv = ((PullToRefreshRecyclerView) yfk.findViewById(R.id.yfk_rv_content)).getRefreshableView();
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // YFKActivity is reused for the supplier detail. The second instance queries with the
        // tapped supplier's name as searchKey and titles itself with that name plus 明细.
        YFKActivity detail = start(YFKActivity.class, next(yfk));
        assertTrue(calls("/api/Report/QueryAccountspayableDetail").get(0).body.contains("\"searchKey\":\"厦门配件公司\""));
        assertEquals(2, ((PullToRefreshRecyclerView) detail.findViewById(R.id.yfk_rv_content)).getRefreshableView().getAdapter().getItemCount());
        assertTrue(shows(detail, "厦门配件公司明细"));
    }

    @Test
    public void stockTotalsSearchAndItemDetail() throws Exception {
        StockManagementActivity m = start(StockManagementActivity.class, new Intent());
        assertTrue(shows(m, "￥35600.5"));
        m.findViewById(R.id.stockmanagement_ll_tostockdemand).performClick();
        StockDemandActivity s = start(StockDemandActivity.class, next(m));
        RecyclerView stockList = ((PullToRefreshRecyclerView) s.findViewById(R.id.stockdemand_lv_content)).getRefreshableView();
        assertEquals(2, stockList.getAdapter().getItemCount());
        EditText key = (EditText) s.findViewById(R.id.stockdemand_ed_demand);
        key.setText("机油");
        // Sending IME_ACTION_SEND from the search field runs the search, so the second
        // QueryStockSelect request carries the typed key.
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        String body = calls("/Api/Stock/QueryStockSelect").get(1).body;
        assertTrue(body, body.contains("\"SearchKey\":\"机油\""));
        RecyclerView rv = ((PullToRefreshRecyclerView) s.findViewById(R.id.stockdemand_lv_content)).getRefreshableView();
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        // The first result row opens StockDetailedActivity, which queries the row's item code as
        // SearchKey.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        StockDetailedActivity d = start(StockDetailedActivity.class, next(s));
        assertTrue(calls("/Api/Stock/QueryStockDetail").get(0).body.contains("\"SearchKey\":\"P1001\""));
        assertTrue(shows(d, "美孚1号机油"));
    }
}
