/*
 * Checks that a loaded page URL gets signed user info appended, that bridge calls for sharing and
 * for picking a category turn into intents or toasts, and that the product picker returns its
 * picks as a result. Bridge calls are made on new bridge objects, and the main looper is idled so
 * posted work runs before the next intent is read.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.welmerix.application.MyApplcation;
import com.welmerix.receiver.BridgeWithAndroidandH5;
import com.welmerix.tools.AESHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Web pages: the signed page, its share, and the page's calls into the app. */
public class WebPagesTest extends AppTestBase {

    @Test
    public void pageIsSignedAndSharesThroughTheBridge() throws Exception {
        signIn();
        ListGoodsActivity page = start(ListGoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListGoodsActivity.class)
                .putExtra("url", "http://www.shop-service.example/h5/goods?type=1").putExtra("showtitle", true));
        // Each '+' in the token is written as %2B, since a bare '+' in a query reads as a space;
        // '&' joins it because the URL already has a query.
        String signed = AESHelper.AESEncrypt("loginout=false&appUserId=u1001&platform=android&companyId=2001").replace("+", "%2B");
        String url = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals("http://www.shop-service.example/h5/goods?type=1&appuserinfo=" + signed, url);

        BridgeWithAndroidandH5 bridge = new BridgeWithAndroidandH5();
        bridge.ShareH5("机油保养", "限时优惠", "http://www.shop-service.example/a.png", "http://www.shop-service.example/h5/a");
        ShadowLooper.idleMainLooper();
        Intent chooser = next(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // With empty image and link the share gives a toast instead of a chooser.
        bridge.ShareH5("机油保养", "限时优惠", "", "");
        ShadowLooper.idleMainLooper();
        assertEquals("链接地址错误", toast());
    }

    @Test
    public void productPickerOpensCategoryAndReturnsPicks() throws Exception {
        signIn();
        ListGoodsNewActivity picker = start(ListGoodsNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListGoodsNewActivity.class)
                .putExtra("url", "http://www.shop-service.example/h5/types"));
        // The static MyApplcation.activity is set to the picker so the bridge call acts on it.
        MyApplcation.activity = picker;
        new BridgeWithAndroidandH5().getDatafromServer("{\"categoryId\":\"101\",\"categoryName\":\"机油\"}");
        ShadowLooper.idleMainLooper();
        Intent select = next(picker);
        assertEquals(SPSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("101", select.getStringExtra(SPSelectActivity.class.getName()));
        WebView web = (WebView) picker.findViewById(R.id.webView1);
        // This link has no query, so "?appuserinfo=" is added.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.shop-service.example/h5/goods/p3601");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.shop-service.example/h5/goods/p3601?appuserinfo="));

        // listsp is static, so it is cleared before adding the one pick that back returns with
        // code 2009.
        MyApplcation.listsp.clear();
        MyApplcation.listsp.add(new com.welmerix.databean.DataEntity("p3001", "9", "", "全合成机油保养套餐"));
        picker.findViewById(R.id.img_back).performClick();
        assertEquals(2009, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }
}
