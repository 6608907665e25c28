/*
 * Walks two ordering flows to the platform payment screen. A product detail opened by its
 * ProductId leads to the order form. The form refuses to order until a car arrives as a
 * CarInfoEntity on the default EventBus, then posts ShopPlaceOrder with the car and product ids.
 * The annual-inspection screen quotes a price for the chosen band and saves an order only once the
 * agreement box is ticked. It then hands the order id and amount to PayToPlatActivity.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welmerix.databean.CarInfoEntity;
import com.welmerix.databean.NewShopEntity;
import com.welmerix.myui.ItemThreeView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 商城管理 → 商品详情 → 商品下单 → pay, and 办理年检. */
public class MallTest extends AppTestBase {

    @Test
    public void productDetailOrdersAndGoesToPay() throws Exception {
        signIn();
        NewShopEntity product = new NewShopEntity();
        product.ProductId = "p3001";
        product.State = "1";
        SPXQActivity detail = start(SPXQActivity.class, new Intent(RuntimeEnvironment.getApplication(), SPXQActivity.class)
                .putExtra(NewShopEntity.class.getName(), product));
        assertTrue(calls("/Api/AppShop/QueryProductDetail").get(0).body.contains("p3001"));
        detail.findViewById(R.id.btn_right_xd).performClick();
        Intent order = next(detail);
        assertEquals(SPXDActivity.class.getName(), order.getComponent().getClassName());

        // The form is built from the intent the detail screen started, so it receives whatever
        // extras the detail screen put there.
        SPXDActivity form = start(SPXDActivity.class, order);
        form.findViewById(R.id.btn_left_xdd).performClick();
        assertEquals("必须输入车牌号", toast());
        // Posting the car on the bus fills tv_car_num directly, with no selection screen involved.
        EventBus.getDefault().post(new CarInfoEntity("闽D12345", "car1001"));
        assertEquals("闽D12345", ((TextView) form.findViewById(R.id.tv_car_num)).getText().toString());
        form.findViewById(R.id.btn_left_xdd).performClick();
        settle();
        String body = calls("/Api/AppShop/ShopPlaceOrder").get(0).body;
        assertTrue(body, body.contains("car1001") && body.contains("p3001"));
        Intent pay = next(form);
        assertEquals(PayToPlatActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("下单成功", toast());
    }

    @Test
    public void annualInspectionQuotesAndOrders() throws Exception {
        signIn();
        NJDBActivity njdb = start(NJDBActivity.class, new Intent(RuntimeEnvironment.getApplication(), NJDBActivity.class)
                .putExtra("carid", "闽D12345"));
        // whenClick(0) selects the first band and triggers the quote request. settle() lets the
        // "￥300" reply reach the price row.
        njdb.whenClick(0); // 6年以下
        settle();
        assertEquals("￥300", ((ItemThreeView) njdb.findViewById(R.id.item_price)).getRightText());
        njdb.findViewById(R.id.txt_saveorder).performClick();
        assertEquals("请勾选《年检代办服务协议》", toast());
        njdb.findViewById(R.id.img_select).performClick();
        njdb.findViewById(R.id.txt_saveorder).performClick();
        settle();
        assertTrue(calls("/Api/CarOperation/SaveOrder").get(0).body.contains("闽D12345"));
        Intent pay = next(njdb);
        assertEquals(PayToPlatActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o5001", pay.getStringExtra("orderid"));
        // The money extra is "300", the quoted price without its currency sign.
        assertEquals("300", pay.getStringExtra("money"));
    }
}
