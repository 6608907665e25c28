/*
 * Builds an Alipay app-payment order string from the order fields and runs the payment on a new
 * thread. The callback then gets 1 for success or 0 otherwise, on the UI thread. If building the
 * string fails, 0 is reported at once on the calling thread.
 */
package com.welmerix.wappay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyToastTools;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 支付宝支付
 */
public class MyZhifuTools {
    private static final String APPID = "YOUR_ALIPAY_APP_ID";

    /**
     * 支付结果回调，1为支付成功
     */
    public interface ZhifuInterface {
        void getResultCode(int code);
    }

    /**
     * @param outtradeno 商户订单号
     * @param money      金额（元）
     * @param subject    商品名称
     * @param body       商品描述（透传参数）
     * @param notifyurl  通知地址
     */
    public static void ZhifuBao(String outtradeno, final Activity activity, String money, String subject, String body, String notifyurl, final ZhifuInterface zhifuInterface) {
        final String orderInfo;
        try {
            // biz_content holds a 30-minute expiry, the app-payment product code, and the caller's
            // amount, subject, body and trade number exactly as given.
            JSONObject biz = new JSONObject();
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", money);
            biz.put("subject", subject);
            biz.put("body", body);
            biz.put("out_trade_no", outtradeno);
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // Keys appear in alphabetical order, and values are URL-encoded because the JSON and
            // the timestamp contain quotes, braces, colons and spaces.
            orderInfo = "app_id=" + APPID
                    + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&notify_url=" + URLEncoder.encode(notifyurl, "UTF-8")
                    + "&timestamp=" + URLEncoder.encode(timestamp, "UTF-8") + "&version=1.0";
        } catch (Exception e) {
            e.printStackTrace();
            zhifuInterface.getResultCode(0);
            return;
        }
        // 支付宝要求在子线程调起支付
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs on this thread;
                // true asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogTools.e("支付宝支付", String.valueOf(result));
                // Only resultStatus "9000" counts as success; anything else, including a missing
                // key, gives 0 and a failure toast.
                final boolean ok = "9000".equals(result.get("resultStatus"));
                // The toast and the callback are posted to the UI thread because they run after
                // the payment thread finishes.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            MyToastTools.showShortToast(activity, "支付失败");
                        }
                        zhifuInterface.getResultCode(ok ? 1 : 0);
                    }
                });
            }
        }).start();
    }
}
