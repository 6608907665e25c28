/*
 * Sends an XML string as a UTF-8 POST body over HttpURLConnection and returns the whole response
 * body decoded as UTF-8. Every failure is logged and turned into an empty string. The call blocks
 * for up to the connect and read timeouts.
 */
package com.welmerix.wappay;

import com.welmerix.tools.LogTools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以POST方式提交字符串（xml），须在子线程调用
 */
public class PostStringMethod {

    /**
     * @return 返回的内容，失败返回""
     */
    public static String uploadFile(String xml, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Output, method and headers must all be set before getOutputStream, because that call
            // opens the connection and later changes throw.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(xml.getBytes("UTF-8"));
            out.close();
            // For an HTTP error status this throws, so error responses also end in the
            // empty-string result.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            in.close();
            // Bytes are gathered first and decoded once, so a multi-byte character split across
            // two 1024-byte reads stays intact.
            return bos.toString("UTF-8");
        } catch (Exception e) {
            LogTools.e("PostStringMethod", String.valueOf(e));
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
