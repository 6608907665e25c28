/*
 * Encrypts a string with AES/ECB/PKCS5Padding under a fixed key and returns it as single-line
 * Base64.
 */
package com.welmerix.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网页登录信息（appuserinfo）加密：AES加密后Base64
 */
public class AESHelper {
    // 与服务端约定的密钥（16位），由服务端提供
    public static final String SERVER_KEY = "YOUR_AES_KEY_16B";

    public static String AESEncrypt(String text) {
        try {
            // The key is the UTF-8 bytes of SERVER_KEY; a length AES does not accept makes init
            // throw.
            SecretKeySpec key = new SecretKeySpec(SERVER_KEY.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = cipher.doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null text, is logged and returns an empty string instead of
            // throwing.
            LogTools.e("AESHelper", e.toString());
            return "";
        }
    }
}
