/*
 * Builds the XML body of an APP-type unified order request. The fields go into a TreeMap and are
 * joined in key order with the API key to make the MD5 signature. The same map, now holding sign,
 * is then written out as CDATA elements inside <xml>.
 */
package com.welmerix.wechatpay;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 微信统一下单的请求数据
 */
public class ReadyWorkNew {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
    private static final String API_KEY = "YOUR_WECHAT_API_KEY";

    /**
     * @param orderid   商户订单号
     * @param totalfee  金额（分）
     * @param goodsname 商品描述
     * @param attach    附加数据（透传参数）
     * @param notifyurl 通知地址
     * @return 统一下单的xml
     */
    public static String getpayxmlmesg(String orderid, String totalfee, String goodsname, String attach, String notifyurl) {
        // TreeMap keeps keys in ascending string order, which both the signature string and the
        // XML element order rely on.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", APP_ID);
        params.put("attach", attach);
        params.put("body", goodsname);
        params.put("mch_id", MCH_ID);
        // The nonce is the 32-character hex MD5 of a random number.
        params.put("nonce_str", MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes()));
        params.put("notify_url", notifyurl);
        params.put("out_trade_no", orderid);
        params.put("spbill_create_ip", "127.0.0.1");
        params.put("total_fee", totalfee);
        params.put("trade_type", "APP");

        // 签名：参数按名排序拼接，加上key后MD5再转大写
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // The signed string reads appid=…&attach=…&…&trade_type=APP&key=…; sign is put in only
        // after this, so it never signs itself.
        sb.append("key=").append(API_KEY);
        params.put("sign", MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase());

        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            xml.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
                    .append("]]></").append(entry.getKey()).append('>');
        }
        xml.append("</xml>");
        return xml.toString();
    }
}
