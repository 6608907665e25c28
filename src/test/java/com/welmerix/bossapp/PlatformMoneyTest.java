/*
 * Robolectric tests that drive the shop's money screens: the view-count screen, the company and
 * personal ledgers with paging, taking payment on an order, and applying for a refund. Each test
 * signs in, starts one activity with an Intent, and then checks three things: the JSON bodies
 * recorded per API path through calls(), the visible texts gathered by texts(), and the result
 * code the activity finishes with. settle() follows every click or posted event, before the
 * request log or the screen is read.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerix.databean.OrderDetailEntity;
import com.welmerix.databean.XMModifyEvent;
import com.welmerix.myui.BuyTypeVIew;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyGsonTools;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** 平台: app views, ledger, collecting payment and refund. */
public class PlatformMoneyTest extends AppTestBase {

    /**
     * Walks the view tree depth first and joins the text of every visible TextView, each followed
     * by '|'. This lets an assertion match a run that spans neighbouring views, such as
     * "1|机油保养套餐|20". Only a TextView's own visibility is checked, so visible text inside a hidden
     * container is still collected. Buttons and EditTexts count as TextViews here too.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Starts from the window's decor view so that bars, titles and list rows all end up in one
     * string.
     */
    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Parses the recorded queryorderdetail reply from the SAMPLE directory with the app's Gson
     * helper and returns Data.OrderDetail. The payment test passes this object in as the
     * orderDetail extra.
     */
    private OrderDetailEntity.OrderdetailEntity sampleOrder() throws Exception {
        String json = new String(Files.readAllBytes(new File(SAMPLE, "api/appshop/queryorderdetail.json").toPath()), StandardCharsets.UTF_8);
        return MyGsonTools.fromjson(json, OrderDetailEntity.class).Data.OrderDetail;
    }

    /**
     * Depth-first search for the first Button whose label equals text exactly. It returns null
     * when nothing matches, so a caller that clicks the result throws NullPointerException if the
     * dialog lacks that label.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void appViewsShowTodayYesterdayAndRanking() throws Exception {
        signIn();
        KHLLActivity activity = start(KHLLActivity.class, new Intent());
        // The view-count request sends UnitID as a JSON number, while the ledger and notice
        // requests send it as a quoted string.
        assertEquals("{\"UnitID\":2001}", calls("/Api/AppShop/ShopShowCount").get(0).body);
        String shown = texts(activity);
        assertTrue(shown, shown.contains("今日浏览数") && shown.contains("36") && shown.contains("28"));
        // Ranking rows render as position, name and count in adjacent views, hence the '|'
        // separators in these runs.
        assertTrue(shown, shown.contains("1|机油保养套餐|20") && shown.contains("2|年检代办|16"));
    }

    @Test
    public void ledgerLoadsCompanyPagesAndPersonalLog() throws Exception {
        signIn();
        // The type extra picks the ledger. 公司 queries QueryCompanyAccountLog by UnitID; 个人,
        // further down, queries QueryUserAccountLog by Userid.
        SZRecordActivity company = start(SZRecordActivity.class, new Intent().putExtra("type", "公司"));
        // The path is spelled APPShop here and is matched as written. PageSize goes as the string
        // "15", while PageIndex is a number.
        assertTrue(calls("/Api/APPShop/QueryCompanyAccountLog").get(0).body.contains("\"UnitID\":\"2001\",\"PageIndex\":1,\"PageSize\":\"15\""));
        RecyclerView list = ((PullToRefreshRecyclerView) company.findViewById(R.id.pulltorefresh)).getRefreshableView();
        assertEquals(2, list.getAdapter().getItemCount());
        String shown = texts(company);
        // An income row shows 收 with a plus amount; a withdrawal row shows 支 with a minus amount.
        assertTrue(shown, shown.contains("收|订单收入|2026-12-13 10:20|机油保养套餐 粤B12345|+300.00") && shown.contains("支|公司提现") && shown.contains("-200.00"));
        // reaching the end asks for the next page and appends it
        Method scrolled = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
        // dispatchOnScrolled is not public, so reflection calls it. This fires the scroll
        // listeners as if the list had moved down 10 pixels.
        scrolled.setAccessible(true);
        scrolled.invoke(list, 0, 10);
        // Advances the main looper by 20 ms so that work posted or delayed by the scroll runs
        // before settle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        settle();
        assertTrue(calls("/Api/APPShop/QueryCompanyAccountLog").get(1).body.contains("\"PageIndex\":2"));
        // The second page is appended rather than replacing the first: 2 rows plus 2 rows gives 4.
        assertEquals(4, list.getAdapter().getItemCount());

        start(SZRecordActivity.class, new Intent().putExtra("type", "个人"));
        assertTrue(calls("/Api/AppShop/QueryUserAccountLog").get(0).body.contains("\"Userid\":\"u1001\",\"PageIndex\":1"));
    }

    @Test
    public void collectingPaymentSendsChosenMethodAndReturns1010() throws Exception {
        signIn();
        // orderid is the key that every later request carries as Orderid. The parsed sample order
        // supplies the plate, spec and price shown on screen.
        Intent intent = new Intent().putExtra("orderid", "o3001").putExtra("orderDetail", sampleOrder());
        PayOrderActivity activity = start(PayOrderActivity.class, intent);
        String shown = texts(activity);
        // The price is the double 300 printed as 300.0.
        assertTrue(shown, shown.contains("粤B12345") && shown.contains("规格：4L全合成") && shown.contains("总价：￥300.0") && shown.contains("未付款") && shown.contains("￥300.0"));
        // change the price: EditMessageActivity answers through XMModifyEvent
        activity.findViewById(R.id.btn_right).performClick();
        Intent edit = next(activity);
        assertEquals(EditMessageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("修改售价", edit.getStringExtra("type"));
        // The event is posted directly with the same type as the edit request and the new price as
        // its text.
        XMModifyEvent event = new XMModifyEvent();
        event.type = "修改售价";
        event.text = "280";
        EventBus.getDefault().post(event);
        settle();
        // UpdateOrder sends Money as the typed string "280", not as a number. By this point
        // exactly one QueryOrderDetail call has been made.
        assertEquals("{\"Orderid\":\"o3001\",\"Money\":\"280\"}", calls("/Api/AppShop/UpdateOrder").get(0).body);
        assertEquals(1, calls("/Api/AppShop/QueryOrderDetail").size());
        // card, then 收款
        activity.findViewById(R.id.buyitem2).performClick();
        activity.findViewById(R.id.txt_pay).performClick();
        settle();
        // PayType is the label of the chosen item, here 刷卡 from buyitem2.
        assertEquals("{\"Orderid\":\"o3001\",\"Money\":\"300.0\",\"PayType\":\"刷卡\"}", calls("/Api/AppShop/OrderBalance").get(0).body);
        assertEquals("付款成功", toast());
        // 1010 is the result code the payment screen sets on success; the screen then finishes.
        assertEquals(1010, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refundSendsReasonAfterConfirmAndReturns1020() throws Exception {
        signIn();
        // Type 10 is the inspection case: the second reason is fixed to the failed-inspection
        // text, and the third option is GONE.
        TuiKuanActivity inspection = start(TuiKuanActivity.class, new Intent().putExtra("orderid", "o3002").putExtra("type", "10"));
        assertEquals("年检不合格,车主强制退款", ((BuyTypeVIew) inspection.findViewById(R.id.buyitem2)).getTextString());
        assertEquals(View.GONE, inspection.findViewById(R.id.buyitem3).getVisibility());

        // Type 1 is an ordinary order, so buyitem3 is offered and clickable.
        TuiKuanActivity activity = start(TuiKuanActivity.class, new Intent().putExtra("orderid", "o3001").putExtra("type", "1"));
        activity.findViewById(R.id.buyitem3).performClick();
        ((EditText) activity.findViewById(R.id.edt_cause)).setText("换件后仍异响,");
        activity.findViewById(R.id.txt_tuikuan).performClick();
        // Cancelling the confirmation dialog must send nothing; the check after settle proves that
        // no RefundApply was recorded.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        settle();
        assertTrue(calls("/Api/AppShop/RefundApply").isEmpty());
        // A second tap shows a new dialog, so getLatestDialog is read again.
        activity.findViewById(R.id.txt_tuikuan).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认退款").performClick();
        settle();
        // Content is the typed cause followed directly by the chosen reason label, with nothing
        // added between them. SupplierPayStatus goes as "2".
        assertEquals("{\"Orderid\":\"o3001\",\"SupplierPayStatus\":\"2\",\"Content\":\"换件后仍异响,施工质量\"}", calls("/Api/AppShop/RefundApply").get(0).body);
        assertEquals("确认成功", toast());
        // 1020 marks a refund application, distinct from the payment screen's 1010.
        assertEquals(1020, shadowOf(activity).getResultCode());
    }
}
