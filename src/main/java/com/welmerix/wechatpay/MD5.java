/*
 * Hashes a byte array with MD5 and spells the 16-byte digest as 32 lowercase hex characters,
 * returning null if the digest cannot be made.
 */
package com.welmerix.wechatpay;

import java.security.MessageDigest;

/**
 * 微信支付签名用的MD5（小写十六进制）
 */
public class MD5 {

    public static String getMessageDigest(byte[] buffer) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                // The byte is widened with its sign, so the mask keeps only the high nibble: for
                // 0xA7 this writes 'a', and the next line writes '7'.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
