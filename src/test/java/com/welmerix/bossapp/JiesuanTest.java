/*
 * Covers JiesuanActivity, which settles one work order. It is opened with a work-order id and a
 * one-element customer list, then loads the order details and that customer's card stock. A coupon
 * is taken from YHJActivity, and SaveBalance is posted with the chosen payment. On success it
 * returns 10002 with "finish" set to "true". Card payment requires the customer to have a card
 * number, and the paid amount must parse as a number.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerix.databean.KDCZXXEntity;
import com.welmerix.databean.YouhuiEntity;

import org.junit.Test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JiesuanTest extends AppTestBase {

    /**
     * Signs in first so the screen starts with a stored user. The cardNum argument decides whether
     * card payment is possible: an empty one is shown as "无会员卡".
     */
    private JiesuanActivity open(String cardNum) throws Exception {
        signIn();
        KDCZXXEntity user = new KDCZXXEntity();
        user.CusUnitInfID = "cu01";
        user.CustomerName = "张三";
        user.CardNum = cardNum;
        user.CardInfID = "card01";
        user.CardName = "洗车年卡";
        ArrayList<KDCZXXEntity> userdata = new ArrayList<>();
        userdata.add(user);
        // List itself is not Serializable, so the cast selects putExtra's Serializable overload
        // for the ArrayList.
        return start(JiesuanActivity.class, new Intent().putExtra("TWorksMID", "w3001").putExtra("userdata", (Serializable) userdata));
    }

    @Test
    public void settlesWithCouponAndChosenPayment() throws Exception {
        JiesuanActivity activity = open("C888");
        assertTrue(calls("/Api/AppBill/QueryWorksmDetail").get(0).body.contains("\"TWorksMID\":\"w3001\""));
        assertTrue(calls("/Api/AppBill/QueryCardStockList").get(0).body.contains("\"CusUnitInfID\":\"cu01\""));
        activity.findViewById(R.id.txt_youhui).performClick();
        Intent yhj = next(activity);
        assertEquals(YHJActivity.class.getName(), yhj.getComponent().getClassName());
        // YHJActivity receives the coupon list under the YouhuiValue class name. The first coupon
        // is handed back as the pick.
        List<YouhuiEntity.YouhuiValue> coupons = (List<YouhuiEntity.YouhuiValue>) yhj.getSerializableExtra(YouhuiEntity.YouhuiValue.class.getName());
        Intent picked = new Intent().putExtra("youhuiValue", coupons.get(0));
        // Returning the picked coupon with result code 1000 makes the screen recompute the paid
        // amount, which must become 130.0.
        shadowOf(activity).receiveResult(yhj, 1000, picked);
        assertEquals("130.0", ((EditText) activity.findViewById(R.id.edt_factcash)).getText().toString());
        activity.findViewById(R.id.rb_card).performClick();
        activity.findViewById(R.id.btn_jiesuan).performClick();
        settle();
        String body = calls("/Api/AppBill/SaveBalance").get(0).body;
        // Ties the saved settlement to the card payment, the coupon-adjusted amount 130.0, card
        // stock 501, card C888 and work order w3001.
        assertTrue(body, body.contains("\"PayType\":\"会员卡\"") && body.contains("\"FactCash\":130.0")
                && body.contains("\"CardStockid\":501") && body.contains("\"CardNum\":\"C888\"") && body.contains("\"WorksMID\":\"w3001\""));
        assertEquals(10002, shadowOf(activity).getResultCode());
        assertEquals("true", shadowOf(activity).getResultIntent().getStringExtra("finish"));
    }

    @Test
    public void cardPaymentNeedsACardAndAmountMustBeANumber() throws Exception {
        // With an empty card number, card payment is refused before any request. With cash chosen,
        // "abc" is refused by the number check.
        JiesuanActivity activity = open("");
        assertEquals("无会员卡", ((TextView) activity.findViewById(R.id.txt_card)).getText().toString());
        activity.findViewById(R.id.rb_card).performClick();
        activity.findViewById(R.id.btn_jiesuan).performClick();
        assertEquals("该客户没有会员卡", toast());
        activity.findViewById(R.id.rb_xianjin).performClick();
        ((EditText) activity.findViewById(R.id.edt_factcash)).setText("abc");
        activity.findViewById(R.id.btn_jiesuan).performClick();
        assertEquals("请输入正确的实收金额", toast());
        // A refused settlement still sends exactly one SaveBalance, but the result code stays 0
        // because no result was set.
        backend.answer("/Api/AppBill/SaveBalance", "{\"Code\":\"2\",\"Info\":\"工单已结算\"}");
        ((EditText) activity.findViewById(R.id.edt_factcash)).setText("150");
        activity.findViewById(R.id.btn_jiesuan).performClick();
        settle();
        assertEquals(1, calls("/Api/AppBill/SaveBalance").size());
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
