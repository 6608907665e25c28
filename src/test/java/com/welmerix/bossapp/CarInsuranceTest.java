/*
 * Drives the car-insurance screens under Robolectric against the sample backend and checks both
 * the requests they send and what they show. The first test chooses a coverage amount and sends a
 * quote. The second shows the quote list refusing an insurer that is still quoting, then its
 * polling stopping. The third covers the quote detail, ordering, re-choosing plans and a failed
 * load. The fourth checks the owner form's field checks in order and the offer to prefill.
 * Requests are checked by searching call bodies for JSON fragments, so the app's field names and
 * formatting must match them exactly.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerix.databean.BaoxinSelectList;
import com.welmerix.databean.CXBJInsuran;
import com.welmerix.databean.XMModifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** 车险: quote request, polling quote list, quote detail and the owner form. */
public class CarInsuranceTest extends AppTestBase {

    /**
     * Depth-first search for the first view, in child order, whose whole text equals the given
     * string; returns null when none matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Posts a field change on the default bus, with type naming the field, to the screen
     * subscribed there, so the form changes without typing into it.
     */
    private void edit(String type, String text) {
        XMModifyEvent event = new XMModifyEvent();
        event.type = type;
        event.text = text;
        EventBus.getDefault().post(event);
    }

    private void submit(Activity activity) {
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void quoteRequestSendsChosenPlanAndOwnerData() throws Exception {
        signIn();
        // The owner data as a filled form passes it on; its Name and CarID are expected later in
        // the quote request.
        CXBJInsuran owner = new CXBJInsuran("0", "", "武汉", "LSVAA4182E2123456", "E12345", "v01", "大众朗逸", "2020-05-01",
                "李四", "420100199001011234", "13800000001", "", "0", "", "", "", "", "鄂A12345", "大众朗逸 1.6L", "FV7160", "大众朗逸 1.6L");
        Activity select = start(BaoxianSelectActivity.class, new Intent().putExtra("insuranBaseInfo", owner));
        // Opening the plan screen makes two calls to this path, the first with Status 1.
        assertEquals(2, calls("/Api/InsuranceAutoQuote/QueryOperaterInsuranData").size());
        assertTrue(calls("/Api/InsuranceAutoQuote/QueryOperaterInsuranData").get(0).body.contains("\"Status\":\"1\""));

        ListView plans = (ListView) select.findViewById(R.id.myListview);
        assertEquals(5, plans.getAdapter().getCount());
        // getView builds a fresh row from the adapter each time, so the check below reads the
        // adapter's data rather than the tapped view; tapping row 3 opens a dialog of amounts.
        plans.getAdapter().getView(3, null, plans).performClick();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.myListview);
        // Choosing position 1 of that dialog sets row 3's amount to 100万.
        options.performItemClick(null, 1, 1);
        assertEquals("100万", ((TextView) plans.getAdapter().getView(3, null, plans).findViewById(R.id.txt_money)).getText().toString());

        select.findViewById(R.id.button13).performClick();
        settle();
        // Submitting sends the chosen amount together with the owner's name and plate from the
        // passed CXBJInsuran.
        String body = calls("/Api/InsuranceAutoQuote/InsuranceQuote").get(0).body;
        assertTrue(body, body.contains("\"InsuranceMoneyName\":\"100万\"") && body.contains("\"Name\":\"李四\"") && body.contains("\"CarID\":\"鄂A12345\""));
        Intent quotes = next(select);
        // The flowid from the quote answer goes on to the quote list, and the plan screen closes.
        assertEquals("f5001", quotes.getStringExtra("flowid"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void quoteListPollsUntilNoInsurerIsQuoting() throws Exception {
        signIn();
        // One insurer whose State 1 means it is still quoting; tapping it only shows a wait toast
        // and starts nothing.
        backend.answer("/Api/InsuranceAutoQuote/QueryInsuranceQuotePrice", "{\"Code\":\"1\",\"Data\":{\"List\":["
                + "{\"InsuranId\":\"i01\",\"FlowId\":\"f5001\",\"State\":\"1\",\"StateName\":\"报价中\",\"ImageUrl\":\"\"}]}}");
        Activity list = start(CXBJLBActivity.class, new Intent().putExtra("flowid", "f5001"));
        assertTrue(calls("/Api/InsuranceAutoQuote/QueryInsuranceQuotePrice").get(0).body.contains("\"FlowId\":\"f5001\""));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        // RecyclerView binds rows only during layout, so it is measured and laid out by hand
        // before a holder can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("请稍候，该保险公司正在努力为您报价！", toast());

        int before = calls("/Api/InsuranceAutoQuote/QueryInsuranceQuotePrice").size();
        // With null the sample answer returns, which adds a second insurer i02 and no longer has
        // one quoting.
        backend.answer("/Api/InsuranceAutoQuote/QueryInsuranceQuotePrice", null);
        // Polling runs on real time, so the test sleeps up to six seconds for a new call instead
        // of idling the looper.
        for (int i = 0; i < 60 && calls("/Api/InsuranceAutoQuote/QueryInsuranceQuotePrice").size() == before; i++) {
            Thread.sleep(100);
        }
        settle();
        int polled = calls("/Api/InsuranceAutoQuote/QueryInsuranceQuotePrice").size();
        assertTrue(polled > before);
        // Another 5.5 seconds with no further call shows that polling stopped once no insurer is
        // quoting.
        Thread.sleep(5500);
        settle();
        assertEquals(polled, calls("/Api/InsuranceAutoQuote/QueryInsuranceQuotePrice").size());

        // Laid out again so the rows from the latest answer get holders.
        rv.layout(0, 0, 480, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next(list);
        assertEquals("i02", detail.getStringExtra("InsuranId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void quoteDetailShowsCoverageOrdersAndRechooses() throws Exception {
        signIn();
        Activity detail = start(BaojiaDetailActivity.class, new Intent().putExtra("FlowId", "f5001").putExtra("InsuranId", "i01"));
        // The sample quote detail totals 5418.58, shown with the yuan sign.
        assertEquals("￥5418.58", text(detail, R.id.txt_shifu));
        ListView coverage = (ListView) detail.findViewById(R.id.mListView);
        assertEquals(2, coverage.getAdapter().getCount());
        View commercial = coverage.getAdapter().getView(1, null, coverage);
        // The commercial group lists the vehicle-damage line, while the glass line must not be
        // shown.
        assertTrue(find(commercial, "(不计免赔) 车辆损失险(2600/171660元)") != null);
        assertTrue(find(commercial, "(不计免赔) 玻璃单独破碎险(0/国产元)") == null);

        // Saving the order opens payment with the order id from the answer and the same amount
        // without the yuan sign.
        detail.findViewById(R.id.btn_saveorder).performClick();
        settle();
        Intent pay = next(detail);
        assertEquals(PayToPlatActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o3003", pay.getStringExtra("orderid"));
        assertEquals("5418.58", pay.getStringExtra("money"));

        // Re-choosing passes the two chosen coverages in ListData.
        detail.findViewById(R.id.button14).performClick();
        Intent again = next(detail);
        List<BaoxinSelectList> chosen = (List<BaoxinSelectList>) again.getSerializableExtra("ListData");
        assertEquals(2, chosen.size());
        // Started with that list, the plan screen makes no QueryOperaterInsuranData call and still
        // carries the owner and vehicle, down to VehicleId v01.
        Activity select = start(BaoxianSelectActivity.class, again);
        assertTrue(calls("/Api/InsuranceAutoQuote/QueryOperaterInsuranData").isEmpty());
        select.findViewById(R.id.button13).performClick();
        settle();
        String body = calls("/Api/InsuranceAutoQuote/InsuranceQuote").get(0).body;
        assertTrue(body.contains("\"Name\":\"第三者责任险\""));
        assertTrue(body.contains("\"CarID\":\"鄂A12345\"") && body.contains("\"Name\":\"李四\"") && body.contains("\"VehicleId\":\"v01\""));

        // After the detail request fails, re-choosing does nothing and the screen stays open.
        backend.fail("/Api/InsuranceAutoQuote/QueryInsuranceQuotePriceDetail");
        Activity failed = start(BaojiaDetailActivity.class, new Intent().putExtra("FlowId", "f5001").putExtra("InsuranId", "i01"));
        failed.findViewById(R.id.button14).performClick();
        assertFalse(failed.isFinishing());
    }

    @Test
    public void lookupPriceOffersPrefillAndChecksFields() throws Exception {
        signIn();
        // Code 2 means no stored data for the plate, so the form starts blank and offers no
        // prefill.
        backend.answer("/Api/InsuranceAutoQuote/QueryInsuranceBaseInfo", "{\"Code\":\"2\",\"Info\":\"无数据\"}");
        Activity form = start(LookupPriceActivity.class, new Intent().putExtra("carid", "鄂A99999"));
        assertTrue(calls("/Api/InsuranceAutoQuote/QueryInsuranceBaseInfo").get(0).body.contains("\"CarID\":\"鄂A99999\""));
        // The checks come in a fixed order: name, phone, agreement, then transfer date, with each
        // failing submit showing one toast.
        edit("姓名", "");
        submit(form);
        assertEquals("请输入姓名", toast());
        edit("姓名", "王五");
        submit(form);
        assertEquals("请输入手机号", toast());
        edit("电话号码", "13800000002");
        edit("品牌型号", "大众朗逸");
        ((TextView) form.findViewById(R.id.txt_branc)).setText("大众朗逸 1.6L");
        // Typed in lower case; the form passes it on as LSVAA4182E2.
        edit("车架号", "lsvaa4182e2");
        edit("发动机号", "E12345");
        ((com.welmerix.myui.ItemThreeView) form.findViewById(R.id.item2)).setRightText("2020-05-01");
        edit("身份证", "420100199001011234");
        submit(form);
        assertEquals("请勾选《车好了车险服务》协议", toast());
        // This tap satisfies the agreement check, so the next toast is about the transfer date.
        form.findViewById(R.id.imageView23).performClick();
        ((android.widget.CompoundButton) form.findViewById(R.id.toggleButton1)).setChecked(true);
        submit(form);
        assertEquals("请输入过户日期", toast());
        ((android.widget.CompoundButton) form.findViewById(R.id.toggleButton1)).setChecked(false);
        submit(form);
        CXBJInsuran sent = (CXBJInsuran) next(form).getSerializableExtra("insuranBaseInfo");
        assertEquals("王五", sent.Name);
        assertEquals("鄂A99999", sent.CarID);
        assertEquals("LSVAA4182E2", sent.FrameNo);
        assertEquals("0", sent.SpecialCarFlag);

        // Back to the sample answer, which holds data for 鄂A12345, so a dialog offers to fill the
        // form in.
        backend.answer("/Api/InsuranceAutoQuote/QueryInsuranceBaseInfo", null);
        Activity prefilled = start(LookupPriceActivity.class, new Intent().putExtra("carid", "鄂A12345"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(find(offer.getWindow().getDecorView(), "系统检测到了关于鄂A12345的车辆信息，是否自动填入？") != null);
        // Accepting fills the brand field with the stored model name.
        find(offer.getWindow().getDecorView(), "是").performClick();
        assertEquals("大众朗逸 1.6L 手动舒适版", text(prefilled, R.id.txt_branc));
    }
}
