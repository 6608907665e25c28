/*
 * Walks the work-order flow: finding a car by plate, opening a bill, adding quick, listed, custom
 * and card items, editing a line, adding remarks and saving. Further tests cover plate, price and
 * discount validation and the detail screen's save, settle, start and cancel. Each screen is
 * started from the intent the previous one emitted, and results are fed back with receiveResult,
 * so every step depends on the intent caught just before it. Views are found by text with tap and
 * shows, and list rows are read after a forced layout.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WorkOrderTest extends AppTestBase {

    /** Clicks the first view under root showing exactly this text. */
    static boolean tap(View root, String text) {
        // Only a shown TextView, buttons included, with exactly this text matches. If its
        // performClick reports no listener, false comes back and the depth-first search goes on to
        // later siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(View root, String text) {
        // Same walk as tap but without the visibility check, so hidden text counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void tapInDialog(String text) {
        // Only the latest dialog is searched; the text is also the failure message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text, tap(dialog.getWindow().getDecorView(), text));
    }

    private static View row(Activity activity, int listId, int index) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // measure(0, 0) passes UNSPECIFIED specs; the layout at 1080 by 5000 attaches the rows, so
        // getChildAt(index) is the index-th row from the top.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(index);
    }

    private static String rows(SGKDActivity sgkd) {
        // Each row adds "content price;", for example "打蜡(1) ￥100.0;".
        RecyclerView list = (RecyclerView) sgkd.findViewById(R.id.content_view).findViewById(R.id.recycleView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText()).append(' ')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_price)).getText()).append(';');
        }
        return b.toString();
    }

    /**
     * Shared setup: signs in, looks up a car on page 2 of the plate screen and returns the started
     * bill screen.
     */
    private SGKDActivity openFromPlate() throws Exception {
        signIn();
        CXCPActivity cxcp = start(CXCPActivity.class, new Intent().putExtra("page", 2));
        ((EditText) cxcp.findViewById(R.id.editText)).setText("闽D1234");
        settle();
        ((EditText) cxcp.findViewById(R.id.editText)).append("5");
        settle();
        // Typing seven characters and then an eighth sends two car lookups; the second, at index
        // 1, carries the full plate.
        assertTrue(calls("/api/AppBill/QueryCarList").get(1).body.contains("\"CarID\":\"闽D12345\""));
        assertTrue(cxcp.popwindow.isShowing());
        cxcp.findViewById(R.id.btn_kd).performClick();
        settle();
        Intent kd = next(cxcp);
        assertEquals(SGKDActivity.class.getName(), kd.getComponent().getClassName());
        assertEquals("car1001", kd.getStringExtra("CarInfoID"));
        // Starting from the caught intent keeps the extras, such as CarInfoID, as the app built
        // them.
        return start(SGKDActivity.class, kd);
    }

    @Test
    public void opensWorkOrderWithItemsAndSavesIt() throws Exception {
        SGKDActivity sgkd = openFromPlate();
        assertEquals("闽D12345(张先生)", ((TextView) sgkd.findViewById(R.id.tv_carid)).getText().toString());
        // quick item
        assertTrue(tap(sgkd.findViewById(R.id.content_view), "普通洗车"));
        // The shortcut adds its item without leaving the bill screen.
        settle();
        // other items
        String item = new String(java.nio.file.Files.readAllBytes(new java.io.File(SAMPLE, "api/appbill/querybillitemv2.json").toPath()), "UTF-8");
        // The sample reply is edited so the listed item differs from the quick one; the rows check
        // expects it at 299.0.
        backend.answer("/Api/AppBill/QueryBillItemV2", item.replace("普通洗车", "机油保养").replace("30", "299"));
        QTXMActivity qtxm = start(QTXMActivity.class, new Intent());
        // Clicking row 1 sends a second item query naming serviceitem1002.
        row(qtxm, R.id.recycleView, 1).performClick();
        settle();
        assertTrue(calls("/Api/AppBill/QueryBillItemV2").get(1).body.contains("\"ServiceItemID\":\"serviceitem1002\""));
        // custom item
        AddProjectActivity add = start(AddProjectActivity.class, new Intent());
        ((TextView) add.findViewById(R.id.zjxm_tv_choose)).setText("项目");
        ((TextView) add.findViewById(R.id.zjxm_tv_classify)).setText("美容");
        ((EditText) add.findViewById(R.id.zjxm_ed_name)).setText("打蜡");
        ((EditText) add.findViewById(R.id.zjxm_ed_cost)).setText("80");
        ((EditText) add.findViewById(R.id.zjxm_ed_totalprice)).setText("100");
        ((EditText) add.findViewById(R.id.zjxm_ed_number)).setText("1");
        ((EditText) add.findViewById(R.id.zjxm_ed_discount)).setText("100");
        add.findViewById(R.id.btn_refresh).performClick();
        settle();
        assertTrue(calls("/Api/AppBill/AddSaveProjectOrParts").get(0).body.contains("打蜡"));
        // Lines appear newest first: custom, listed, quick, each with its quantity in brackets and
        // its price.
        assertEquals("打蜡(1) ￥100.0;机油保养(1) ￥299.0;普通洗车(1) ￥30.0;", rows(sgkd));
        // edit a line: unit price 25 on the newest line
        View line = ((RecyclerView) sgkd.findViewById(R.id.content_view).findViewById(R.id.recycleView)).getChildAt(0);
        line.findViewById(R.id.tv_modify).performClick();
        // Each editor starts from its parent's intent, so the "type" extra decides which field is
        // changed.
        XMXGActivity xmxg = start(XMXGActivity.class, next(sgkd));
        xmxg.findViewById(R.id.item2).findViewById(R.id.main).performClick();
        Intent modify = next(xmxg);
        assertEquals("单价", modify.getStringExtra("type"));
        XMModifyActivity edit = start(XMModifyActivity.class, modify);
        ((EditText) edit.findViewById(R.id.editText)).setText("25");
        edit.findViewById(R.id.btn_confirm).performClick();
        // The new unit price shows on the line editor right after confirm; the test delivers no
        // result here.
        assertEquals("25.0", ((TextView) xmxg.findViewById(R.id.item6).findViewById(R.id.tv_text_left)).getText().toString());
        // Leaving asks for confirmation; only after "确定" does the bill show the new price.
        xmxg.onBackPressed();
        tapInDialog("确定");
        settle();
        assertTrue(rows(sgkd), rows(sgkd).startsWith("打蜡(1) ￥25.0;"));
        // card items
        sgkd.findViewById(R.id.tv_money).performClick();
        VipCardInfoActivity card = start(VipCardInfoActivity.class, next(sgkd));
        row(card, R.id.rv_vip_project_list, 0).findViewById(R.id.ll_parent).performClick();
        settle();
        // The third item query is the card one, marked by IsVip 1.
        assertTrue(calls("/Api/AppBill/QueryBillItemV2").get(2).body.contains("\"IsVip\":1"));
        // remark and note to the car
        sgkd.findViewById(R.id.tv_mark).performClick();
        Intent remark = next(sgkd);
        assertEquals(EditActivity.class.getName(), remark.getComponent().getClassName());
        // The remark comes back with result code 1000 and a content extra, which the save request
        // later carries.
        shadowOf(sgkd).receiveResult(remark, 1000, new Intent().putExtra("content", "洗干净"));
        sgkd.findViewById(R.id.edt_message).performClick();
        // The note is typed in a dialog and sent on its own request, apart from the bill save.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_message)).setText("明天取车");
        sheet.findViewById(R.id.btn_send).performClick();
        settle();
        assertTrue(calls("/Api/AppBill/SaveCuReceRecord").get(0).body.contains("\"Content\":\"明天取车\""));
        // save
        sgkd.findViewById(R.id.btn_save).performClick();
        settle();
        String body = calls("/Api/AppBill/SaveWorksM").get(0).body;
        // The save body must hold the remark, every added item and the plate, so state from all
        // earlier steps reaches it.
        assertTrue(body, body.contains("洗干净") && body.contains("打蜡") && body.contains("机油保养") && body.contains("闽D12345"));
        assertEquals("成功", toast());
        assertTrue(sgkd.isFinishing());
    }

    @Test
    public void plateIsCheckedAndABillingTodayIsConfirmed() throws Exception {
        signIn();
        CXCPActivity cxcp = start(CXCPActivity.class, new Intent().putExtra("page", 2));
        ((EditText) cxcp.findViewById(R.id.editText)).setText("闽112345");
        settle();
        cxcp.findViewById(R.id.btn_kd).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入正确的车牌", toast());
        ((EditText) cxcp.findViewById(R.id.editText)).setText("闽D1#%&");
        settle();
        // Resetting means the next assertion reads a toast from the second click, not the
        // identical one left by the first.
        ShadowToast.reset();
        cxcp.findViewById(R.id.btn_kd).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入正确的车牌", toast());
        // Both bad plates are refused locally, before any order check is sent.
        assertTrue(calls("/Api/AppBill/QueryHasOrder").isEmpty());
        // When the car already has a bill today, a confirmation is asked and no car selection is
        // sent until "开单" is tapped.
        backend.answer("/Api/AppBill/QueryHasOrder", "{\"Code\":\"1\",\"Info\":\"\",\"Data\":{\"IsHasOrder\":true}}");
        ((EditText) cxcp.findViewById(R.id.editText)).setText("闽D12345");
        settle();
        cxcp.findViewById(R.id.btn_kd).performClick();
        settle();
        assertTrue(calls("/api/AppBill/SelectCar").isEmpty());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "闽D12345今日已有开单记录,是否继续开单"));
        tapInDialog("开单");
        settle();
        assertEquals(1, calls("/api/AppBill/SelectCar").size());
        assertEquals(SGKDActivity.class.getName(), next(cxcp).getComponent().getClassName());
    }

    @Test
    public void priceBelowCostAndDiscountOutOfRangeAreRefused() throws Exception {
        signIn();
        AddProjectActivity add = start(AddProjectActivity.class, new Intent());
        EditText price = (EditText) add.findViewById(R.id.zjxm_ed_totalprice);
        ((EditText) add.findViewById(R.id.zjxm_ed_cost)).setText("80");
        price.setText("60");
        // Validation runs on focus loss, so the listener is called directly; a price of 60 under a
        // cost of 80 is refused and cleared.
        price.getOnFocusChangeListener().onFocusChange(price, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("售价不能低于成本价", toast());
        assertEquals("", price.getText().toString());
        price.setText("100");
        ((EditText) add.findViewById(R.id.zjxm_ed_number)).setText("2");
        ((EditText) add.findViewById(R.id.zjxm_ed_discount)).setText("80");
        // 100 × 2 × 80 / 100 = 160.00, shown with two decimals.
        assertEquals("160.00", ((TextView) add.findViewById(R.id.zjxm_tv_price)).getText().toString());
        ((EditText) add.findViewById(R.id.zjxm_ed_discount)).setText("120");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A discount of 120 is refused and the total cleared, while 80 was accepted.
        assertEquals("折扣有误", toast());
        assertEquals("", ((TextView) add.findViewById(R.id.zjxm_tv_price)).getText().toString());
        price.setText(".");
        price.getOnFocusChangeListener().onFocusChange(price, false);
        // A lone "." is neither refused nor cleared when focus leaves.
        assertEquals(".", price.getText().toString());

        // Empty nested Data and ItemModel objects are enough for the discount editor; 150 is
        // refused and the editor stays open.
        com.welmerix.databean.XMMXResultEntity line = new com.welmerix.databean.XMMXResultEntity();
        line.Data = new com.welmerix.databean.XMMXDataEntity();
        line.Data.ItemModel = new com.welmerix.databean.XMMXEntity();
        XMModifyActivity edit = start(XMModifyActivity.class, new Intent().putExtra("type", "折扣").putExtra("entity", line));
        ((EditText) edit.findViewById(R.id.editText)).setText("150");
        edit.findViewById(R.id.btn_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入正确折扣", toast());
        assertFalse(edit.isFinishing());
    }

    private SGDXQActivity openDetail() throws Exception {
        signIn();
        return start(SGDXQActivity.class, new Intent().putExtra("carid", "粤B12345").putExtra("CarInfoID", "car01").putExtra("TWorksMID", "w3001"));
    }

    @Test
    public void detailEditsALineAndSavesWith1010ThenSettles() throws Exception {
        SGDXQActivity detail = openDetail();
        assertEquals("待结算", ((TextView) detail.findViewById(R.id.txt_orderstate)).getText().toString());
        assertEquals("精洗", ((TextView) row(detail, R.id.recycleView, 0).findViewById(R.id.itemsgdxq_tv_name)).getText().toString());
        row(detail, R.id.recycleView, 0).performClick();
        Intent line = next(detail);
        XGXMZTActivity xgxmzt = start(XGXMZTActivity.class, line);
        xgxmzt.findViewById(R.id.xgxmzt_tv_discount).performClick();
        SGXMZTEditActivity edit = start(SGXMZTEditActivity.class, next(xgxmzt));
        ((EditText) edit.findViewById(R.id.editText)).setText("0");
        // Zero and a lone "." are refused as discounts before 50 is accepted.
        edit.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确折扣", toast());
        ((EditText) edit.findViewById(R.id.editText)).setText(".");
        edit.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确折扣", toast());
        ((EditText) edit.findViewById(R.id.editText)).setText("50");
        edit.findViewById(R.id.btn_confirm).performClick();
        // For this sample line a 50 discount gives a paid amount of 60.0.
        assertEquals("60.0", ((TextView) xgxmzt.findViewById(R.id.xgxmzt_tv_shishou)).getText().toString());
        xgxmzt.findViewById(R.id.btn_confirm).performClick();
        // The line editor returns 1010; handing that result to the detail screen makes it save the
        // whole order.
        assertEquals(1010, shadowOf(xgxmzt).getResultCode());
        shadowOf(detail).receiveResult(line, 1010, shadowOf(xgxmzt).getResultIntent());
        settle();
        String body = calls("/Api/AppBill/SaveWorksM").get(0).body;
        // The escaped quotes match because the edited line is sent as JSON nested in a string
        // inside the save body.
        assertTrue(body, body.contains("ItemDiscount\\\":\\\"50\\\"") && body.contains("DisAmount\\\":\\\"60.0\\\""));
        // Saving a line keeps the detail open; only settlement closes it.
        assertFalse(detail.isFinishing());
        // settle
        detail.findViewById(R.id.btn_balance).performClick();
        Intent pay = next(detail);
        assertEquals(JiesuanActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("w3001", pay.getStringExtra("TWorksMID"));
        // Settlement's result 10002 with finish "true" closes the detail.
        shadowOf(detail).receiveResult(pay, 10002, new Intent().putExtra("finish", "true"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void startsWorkWithNextMaintenanceAndPhoneOrCancels() throws Exception {
        String detailJson = new String(java.nio.file.Files.readAllBytes(new java.io.File(SAMPLE, "api/appbill/queryworksmdetail.json").toPath()), "UTF-8");
        // The sample detail is served with its state swapped so the order has not started and the
        // main button reads "开始施工".
        backend.answer("/Api/AppBill/QueryWorksmDetail", detailJson.replace("待结算", "待施工"));
        SGDXQActivity detail = openDetail();
        assertEquals("开始施工", ((TextView) detail.findViewById(R.id.btn_save)).getText().toString());
        detail.findViewById(R.id.maintain_dt).performClick();
        // The date dialog is confirmed with its preset date, so only the yyyy-MM-dd shape is
        // checked.
        tapInDialog("确定");
        String date = ((TextView) detail.findViewById(R.id.maintain_dt)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
        ((EditText) detail.findViewById(R.id.millater_call)).setText("13800000001");
        detail.findViewById(R.id.btn_save).performClick();
        settle();
        // Starting work sets the order state and separately saves the car's next maintenance date
        // and phone.
        assertTrue(calls("/Api/AppBill/SetWorksState").get(0).body.contains("待结算"));
        String info = calls("/Api/AppBill/SaveCarinfo").get(0).body;
        assertTrue(info, info.contains("13800000001") && info.contains(date));
        assertEquals("操作成功", toast());
        assertTrue(detail.isFinishing());

        // A second order is cancelled: after confirmation a second state request goes out for
        // w3002 with State "待".
        SGDXQActivity other = start(SGDXQActivity.class, new Intent().putExtra("CarInfoID", "car01").putExtra("TWorksMID", "w3002"));
        other.findViewById(R.id.btn_refresh).performClick();
        tapInDialog("确定");
        settle();
        String cancel = calls("/Api/AppBill/SetWorksState").get(1).body;
        assertTrue(cancel, cancel.contains("\"WorksMID\":\"w3002\"") && cancel.contains("\"State\":\"待\""));
        assertNotNull(other);
        assertTrue(other.isFinishing());
    }
}
