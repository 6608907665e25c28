/*
 * Drives the online-order screens and the withdrawal screen under Robolectric against the scripted
 * backend. Each test signs in, starts an activity, clicks views and calls settle(). It then checks
 * the request bodies recorded by calls(), the toasts, the next started intent and whether the
 * screen is finishing. The order detail screen picks its title and buttons from the tab passed in
 * the intent and from the paystatus and SupplierPayStatus values that detail() scripts into
 * QueryOrderDetail. The withdrawal tests cover type 1 (company) and type 0 (personal), and they
 * read the pay-password dialog through find and tapInDialog.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerix.application.UserDataStore;
import com.welmerix.databean.UserEntity;
import com.welmerix.databean.XMModifyEvent;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 平台: online orders and withdrawal. */
public class OrderAndWithdrawTest extends AppTestBase {

    /**
     * Depth-first search that returns the first view that is an instance of cls and, when text is
     * non-null, whose text equals it exactly. A non-null text only works when cls is TextView or a
     * subclass, because the view is cast to TextView. It returns null when nothing matches, so
     * callers that chain performClick or setText on the result assume a match exists.
     */
    private static <T extends View> T find(View view, Class<T> cls, String text) {
        if (cls.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            // Children are visited from last to first, so when several views in one group match,
            // the last one added is returned.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                T found = find(((ViewGroup) view).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the button with this exact label in the most recently shown dialog. It throws a
     * NullPointerException if no dialog has been shown or no Button carries that text.
     */
    private static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), Button.class, text).performClick();
    }

    /**
     * The id must belong to a TextView or a subclass, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Overwrites PayPassWord in the stored user record. It must run after signIn() and before the
     * screen under test starts, which is the order the no-password test uses.
     */
    private void payPassWord(String payPassWord) {
        UserEntity user = UserDataStore.getUserData(RuntimeEnvironment.getApplication());
        user.PayPassWord = payPassWord;
        UserDataStore.storeUserData(RuntimeEnvironment.getApplication(), user);
    }

    /**
     * Scripts the detail of order o3001 and varies only the customer and supplier payment
     * statuses, then opens the detail screen with the tab name as its title extra. The empty
     * Mobile drives the no-contact toast, and SupplierSingleMoney 110 later appears as 110.00 in
     * the price editor extras.
     */
    private OrderDetailJiedanActivity detail(String tab, String paystatus, String supplierPayStatus) {
        backend.answer("/Api/AppShop/QueryOrderDetail", "{\"Code\":\"1\",\"Info\":\"\",\"Data\":{\"OrderDetail\":{\"orderid\":\"o3001\","
                + "\"CarNumbers\":\"粤B12345\",\"Mobile\":\"\",\"productname\":\"机油保养套餐\",\"productnumber\":\"2\",\"RetailPrice\":150,"
                + "\"MarketPrice\":300,\"SupplierSingleMoney\":\"110\",\"SupplierName\":\"好车配件\",\"SupplierPhone\":\"13900000001\","
                + "\"SupplierPayStatus\":\"" + supplierPayStatus + "\",\"paystatus\":\"" + paystatus + "\",\"payname\":\"微信\",\"Type\":\"1\"}}}");
        return start(OrderDetailJiedanActivity.class, new Intent().putExtra("orderid", "o3001")
                .putExtra("titlename", "订单详情").putExtra("title", tab));
    }

    @Test
    public void orderTabsListPagesAndOpenDetailOrPayment() throws Exception {
        signIn();
        // Each pair is a tab title and the SearchKey its list must send; for example, 待收款 sends 11
        // and 已完成 sends 8.
        String[][] tabs = {{"待接单", "1"}, {"待收款", "11"}, {"待确定", "7"}, {"已完成", "8"}};
        OrderActivity activity = null;
        for (String[] tab : tabs) {
            activity = start(OrderActivity.class, new Intent().putExtra("title", tab[0]));
            // Every start records another QueryOnlineOrder call, so only the latest body is
            // checked.
            String body = calls("/Api/AppShop/QueryOnlineOrder").get(calls("/Api/AppShop/QueryOnlineOrder").size() - 1).body;
            assertTrue(body, body.contains("\"UnitID\":\"2001\",\"PageIndex\":\"1\",\"PageSize\":\"10\",\"SearchKey\":\"" + tab[1] + "\""));
            assertEquals(tab[0], text(activity, R.id.txt_title));
            if (tab[0].equals("待接单")) {
                RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.pulltorefresh)).getRefreshableView();
                assertEquals(2, list.getAdapter().getItemCount());
                // In 待接单 a row tap opens the detail screen directly and passes the row's orderid
                // and the tab title.
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
                Intent next = next(activity);
                assertEquals(OrderDetailJiedanActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("o3001", next.getStringExtra("orderid"));
                assertEquals("待接单", next.getStringExtra("title"));
            }
            if (tab[0].equals("待收款")) {
                RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.pulltorefresh)).getRefreshableView();
                // In 待收款 a tap first fetches the order detail and only then starts
                // PayOrderActivity for a result, so settle() must run before the started intent is
                // read.
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
                settle();
                // get(0) is this tap's request, because the 待接单 tap above starts an activity
                // without querying the detail.
                assertEquals("{\"Orderid\":\"o3001\"}", calls("/Api/AppShop/QueryOrderDetail").get(0).body);
                Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
                assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
                assertEquals("o3001", pay.getStringExtra("orderid"));
            }
        }
        // An empty List reply makes the next load show the empty frame and the no-more-data toast.
        backend.answer("/Api/AppShop/QueryOnlineOrder", "{\"Code\":\"1\",\"Info\":\"\",\"Data\":{\"List\":[]}}");
        activity = start(OrderActivity.class, new Intent().putExtra("title", "已完成"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framempty).getVisibility());
        assertEquals("没有更多数据", toast());
    }

    @Test
    public void orderButtonsFollowStatusAndTab() throws Exception {
        signIn();
        // 待接单, unpaid, supplier unpaid: collect, change price, accept and stock
        OrderDetailJiedanActivity activity = detail("待接单", "0", "0");
        assertEquals("接收订单", text(activity, R.id.txt_title));
        assertEquals("收款", text(activity, R.id.btn_handle));
        assertEquals("未付款", text(activity, R.id.txt_statu));
        assertEquals("接单&进货", text(activity, R.id.txt_leftsend));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_rightsend).getVisibility());
        // Mobile is empty in the scripted detail, so the phone button only shows a toast.
        activity.findViewById(R.id.customerphone).performClick();
        assertEquals("没有该用户的联系方式", toast());
        // With the supplier unpaid, 接单&进货 opens PayToPlatActivity for request 1030 and passes the
        // signed-in user id u1001 as chouyourenyuan.
        activity.findViewById(R.id.txt_leftsend).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult stock = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayToPlatActivity.class.getName(), stock.intent.getComponent().getClassName());
        assertEquals("u1001", stock.intent.getStringExtra("chouyourenyuan"));
        assertEquals(1030, stock.requestCode);
        // btn_right opens the price editor with the supplier price at two decimals, so 110 becomes
        // 110.00.
        activity.findViewById(R.id.btn_right).performClick();
        Intent edit = next(activity);
        assertEquals(EditMessageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("110.00", edit.getStringExtra("gonghuojia"));
        // The new price arrives as an XMModifyEvent on the default EventBus. Type 修改售价 sends
        // UpdateOrder with Money 320 and then queries the detail again, which is why there are two
        // QueryOrderDetail calls.
        XMModifyEvent event = new XMModifyEvent();
        event.type = "修改售价";
        event.text = "320";
        EventBus.getDefault().post(event);
        settle();
        assertEquals("{\"Orderid\":\"o3001\",\"Money\":\"320\"}", calls("/Api/AppShop/UpdateOrder").get(0).body);
        assertEquals(2, calls("/Api/AppShop/QueryOrderDetail").size());
        // Result code 1030 is the one PayToPlatActivity sets after a balance payment; delivering
        // it to the detail screen finishes that screen.
        shadowOf(activity).receiveResult(stock.intent, 1030, new Intent());
        assertTrue(activity.isFinishing());

        // 待接单, paid, supplier paid: accept only
        activity = detail("待接单", "1", "1");
        // When both customer and supplier have paid, the status shows the pay name, the collect
        // button is hidden, and the left button accepts the order at once.
        assertEquals("已付款(微信)", text(activity, R.id.txt_statu));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_handle).getVisibility());
        activity.findViewById(R.id.txt_leftsend).performClick();
        settle();
        // Status 7 equals the SearchKey of the 待确定 tab, so an accepted order moves to that tab.
        assertEquals("{\"Orderid\":\"o3001\",\"Status\":\"7\"}", calls("/Api/AppShop/SetOnlineOrderState").get(0).body);
        assertEquals("接单成功", toast());
        assertTrue(activity.isFinishing());

        // 待确定: confirm after the dialog, or ask for a refund
        activity = detail("待确定", "1", "1");
        assertEquals("订单确认", text(activity, R.id.txt_title));
        activity.findViewById(R.id.txt_rightsend).performClick();
        Intent refund = next(activity);
        assertEquals(TuiKuanActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("1", refund.getStringExtra("type"));
        // Confirming asks first through a dialog, and nothing is sent until 确认完成 is tapped.
        activity.findViewById(R.id.txt_leftsend).performClick();
        tapInDialog("确认完成");
        settle();
        // Index 1 is used because the accept above already recorded one SetOnlineOrderState call
        // in this test. Status 8 equals the 已完成 tab key.
        assertEquals("{\"Orderid\":\"o3001\",\"Status\":\"8\"}", calls("/Api/AppShop/SetOnlineOrderState").get(1).body);
        assertEquals("确认成功", toast());

        // 待收款: collect payment; 已完成: nothing to do
        activity = detail("待收款", "0", "1");
        // An unpaid customer in 待收款 gets PayOrderActivity from txt_send.
        activity.findViewById(R.id.txt_send).performClick();
        assertEquals(PayOrderActivity.class.getName(), next(activity).getComponent().getClassName());
        activity = detail("已完成", "1", "1");
        assertEquals("订单查看", text(activity, R.id.txt_title));
        // In 已完成 both the action row and the send button are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.linelayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_send).getVisibility());
    }

    @Test
    public void companyWithdrawalChecksAndSends() throws Exception {
        signIn();
        // Type 1 loads the company bank record by the numeric UnitID before any amount is entered.
        TXActivity activity = start(TXActivity.class, new Intent().putExtra("type", "1"));
        assertEquals("{\"UnitID\":2001}", calls("/Api/User/QueryCompanyInfomationBank").get(0).body);
        assertEquals("招商银行(8888)", text(activity, R.id.tv_bank_info));
        assertEquals("可提现账户余额：1280.5", text(activity, R.id.tv_ktx));
        EditText money = (EditText) activity.findViewById(R.id.et_money);
        // The checks run in this order: empty, above the 1280.5 balance, zero, and below the
        // minimum of 100. Each one only shows a toast, since the sole CashApply request recorded
        // later is the one for 200.
        String[][] refused = {{"", "请输入提现余额"}, {"5000", "输入的余额大于可提现余额"}, {"0", "输入的金额不能小于0"}, {"50", "输入的金额不能小于100"}};
        for (String[] r : refused) {
            money.setText(r[0]);
            activity.findViewById(R.id.btn_tx).performClick();
            assertEquals(r[1], toast());
        }
        money.setText("200");
        activity.findViewById(R.id.btn_tx).performClick();
        Dialog zf = ShadowDialog.getLatestDialog();
        // The password box is the only EditText needed, so it is found with a null text filter.
        EditText pwd = find(zf.getWindow().getDecorView(), EditText.class, null);
        pwd.setText("111111");
        // A wrong password only shows a toast, and the same dialog and field are reused for the
        // second try.
        tapInDialog("确定");
        assertEquals("密码错误", toast());
        pwd.setText("123456");
        tapInDialog("确定");
        settle();
        // The body sends the bank record id b1, the company id as a string and the amount as a
        // number, so 200 becomes 200.0.
        assertEquals("{\"CompanyInformationBankID\":\"b1\",\"CompanyInformationID\":\"2001\",\"Money\":200.0}", calls("/Api/AppShop/CashApply").get(0).body);
        assertEquals("已提现审核,请耐心等待", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withdrawalWithoutPasswordOpensXGMM() throws Exception {
        signIn();
        // With an empty pay password, confirming opens XGMMActivity with type 1 instead of sending
        // CashApply.
        payPassWord("");
        TXActivity activity = start(TXActivity.class, new Intent().putExtra("type", "1"));
        ((EditText) activity.findViewById(R.id.et_money)).setText("200");
        activity.findViewById(R.id.btn_tx).performClick();
        // The confirm button is tapped without typing anything in the password box.
        tapInDialog("确定");
        settle();
        Intent set = next(activity);
        assertEquals(XGMMActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("1", set.getStringExtra("type"));
        assertTrue(calls("/Api/AppShop/CashApply").isEmpty());
    }

    @Test
    public void personalWithdrawalTakesMethodAndAccountFromQXZH() throws Exception {
        signIn();
        // Type 0 skips the company bank query, shows a balance of 320.0 and takes its payment
        // method and account from QXZHActivity.
        TXActivity activity = start(TXActivity.class, new Intent().putExtra("type", "0"));
        assertTrue(calls("/Api/User/QueryCompanyInfomationBank").isEmpty());
        assertEquals("可提现账户余额：320.0", text(activity, R.id.tv_ktx));
        ((EditText) activity.findViewById(R.id.et_money)).setText("50");
        // For the personal flow, 50 draws the missing method and account toast rather than the
        // minimum-amount toast seen for the company.
        activity.findViewById(R.id.btn_tx).performClick();
        assertEquals("支付方式和账号不能为空", toast());
        activity.findViewById(R.id.layout_select_account).performClick();
        assertEquals(QXZHActivity.class.getName(), next(activity).getComponent().getClassName());

        // QXZHActivity is started on its own, and the test delivers no result. Its confirm still
        // updates tv_bank_info on the TXActivity that is already open.
        QXZHActivity qxzh = start(QXZHActivity.class, new Intent());
        qxzh.findViewById(R.id.et_skfs).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "支付宝").performClick();
        assertEquals("支付宝", text(qxzh, R.id.et_skfs));
        ((EditText) qxzh.findViewById(R.id.et_account)).setText("boss@example.com");
        qxzh.findViewById(R.id.btn_qxzh_confirm).performClick();
        assertTrue(qxzh.isFinishing());
        assertEquals("支付方式：支付宝,账号:boss@example.com", text(activity, R.id.tv_bank_info));

        activity.findViewById(R.id.btn_tx).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText("123456");
        tapInDialog("确定");
        settle();
        // The personal request carries the user id, the amount as 50.0, and the chosen type and
        // account.
        assertEquals("{\"UserID\":\"u1001\",\"CompanyInformationID\":\"2001\",\"Money\":50.0,\"PayType\":\"支付宝\",\"PayAccount\":\"boss@example.com\"}",
                calls("/Api/AppShop/UserCashApply").get(0).body);
    }
}
