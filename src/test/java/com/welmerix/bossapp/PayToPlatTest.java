/*
 * Tests PayToPlatActivity, the screen the order detail opens for request 1030. open() signs in and
 * builds one of two intents: the SPXD form with supplier, product, amount, commission and payer
 * extras, or the NJDB form with only orderid, carid and a money string. pay() selects an option
 * and presses txt_pay. Paying from the balance posts PayForPlat and finishes with result 1030,
 * while a short balance or a refused reply keeps the screen open. WeChat and Alipay are shown to
 * end unpaid, and the private canclick flag is read by reflection to confirm the pay button is
 * usable again.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** 选择支付方式: paying the platform from the balance; WeChat and Alipay answer unpaid. */
public class PayToPlatTest extends AppTestBase {

    private PayToPlatActivity open(String money) throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayToPlatActivity.class);
        // A null money selects the first intent form: zhifumoney 100.0 becomes Money, and
        // chouyourenyuan u1002 becomes UserID in the request.
        if (money == null) { // from SPXDActivity
            intent.putExtra("gongyingshangname", "示例供应商").putExtra("productname", "机油保养套餐")
                    .putExtra("zhifumoney", 100.0).putExtra("chouyongmoney", "5").putExtra("orderid", "o3001")
                    .putExtra("chouyourenyuan", "u1002");
        } else { // from NJDBActivity
            intent.putExtra("orderid", "o3002").putExtra("carid", "闽D12345").putExtra("money", money);
        }
        return start(PayToPlatActivity.class, intent);
    }

    /**
     * The option must be clicked before txt_pay, because the payment uses whichever option is
     * selected at that moment.
     */
    private void pay(PayToPlatActivity activity, int option) {
        activity.findViewById(option).performClick();
        activity.findViewById(R.id.txt_pay).performClick();
        settle();
    }

    /**
     * Reads the private field by its name, so renaming it breaks these tests at runtime rather
     * than at compile time.
     */
    private static boolean canclick(PayToPlatActivity activity) throws Exception {
        Field f = PayToPlatActivity.class.getDeclaredField("canclick");
        f.setAccessible(true);
        return f.getBoolean(activity);
    }

    @Test
    public void balancePaysThePlatformAndReturns1030() throws Exception {
        PayToPlatActivity activity = open(null);
        assertEquals(1, calls("/Api/User/QueryUserInfo").size());
        assertEquals("余额：1280.5", ((TextView) activity.findViewById(R.id.buytypese1).findViewById(R.id.bottomtxt)).getText().toString());
        assertEquals("￥100.0", ((TextView) activity.findViewById(R.id.ItemThreeView3).findViewById(R.id.txt_branchname)).getText().toString());

        pay(activity, R.id.buytypese1);
        String body = calls("/Api/AppShop/PayForPlat").get(0).body;
        assertTrue(body, body.contains("\"OrderID\":\"o3001\"") && body.contains("\"PayType\":\"余额\"")
                && body.contains("\"Money\":100.0") && body.contains("\"UserID\":\"u1002\"") && body.contains("\"CommissionMoney\":\"5\""));
        assertEquals("支付成功", toast());
        assertEquals(1030, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void balanceTooLowOrRefusedDoesNotPay() throws Exception {
        // 2000 is above the 1280.5 balance, so nothing is sent and canclick stays true.
        PayToPlatActivity activity = open("2000");
        pay(activity, R.id.buytypese1);
        assertEquals("账户余额不足", toast());
        assertTrue(calls("/Api/AppShop/PayForPlat").isEmpty());
        assertTrue(canclick(activity));

        // A Code 2 reply refuses the payment: one request is recorded, a dialog shows and the
        // screen stays open.
        backend.answer("/Api/AppShop/PayForPlat", "{\"Code\":\"2\",\"Info\":\"订单已支付\"}");
        activity = open("99");
        pay(activity, R.id.buytypese1);
        assertEquals(1, calls("/Api/AppShop/PayForPlat").size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wechatAndAlipayAnswerUnpaid() throws Exception {
        PayToPlatActivity activity = open("99");
        // WeChat: the unified order (https) meets the stand-in's refused tunnel, not the network
        pay(activity, R.id.buytypese2);
        // The WeChat request runs off the test thread, so the loop polls up to 100 times at 50 ms,
        // about five seconds, until the CONNECT is recorded.
        for (int i = 0; i < 100 && calls("api.mch.weixin.qq.com:443").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("CONNECT", calls("api.mch.weixin.qq.com:443").get(0).method);
        // with a prepay order, the WeChat stand-in's sendReq opens nothing and no pay event comes
        Method wechatpay = PayToPlatActivity.class.getDeclaredMethod("wechatpay", String.class);
        wechatpay.setAccessible(true);
        // The private wechatpay is invoked directly with a prepay JSON, because the request above
        // returns none.
        wechatpay.invoke(activity, "{\"appid\":\"wx1\",\"mch_id\":\"m1\",\"prepay_id\":\"p1\",\"nonce_str\":\"n1\"}");
        settle();
        assertNull(next(activity));
        assertTrue(canclick(activity));

        // Alipay: the stand-in answers 6001 (cancelled)
        pay(activity, R.id.buytypese3);
        // The failure toast appears only after a later settle(), so the loop sleeps and settles up
        // to 100 times before the final check.
        for (int i = 0; i < 100 && !"支付失败".equals(toast()); i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals("支付失败", toast());
        assertTrue(canclick(activity));
        assertTrue(calls("/Api/AppShop/PayForPlat").isEmpty());
        assertFalse(activity.isFinishing());
    }
}
