/*
 * Compresses a bitmap to JPEG and posts it as a single multipart/form-data file part to the
 * server's image upload endpoint, then reads the saved file name from the JSON reply. It blocks on
 * HttpURLConnection, so it has to run off the main thread. A null bitmap, a non-200 status, a
 * failed parse, a Code other than "1", or any exception yields null.
 */
package com.welmerix.untils;

import android.graphics.Bitmap;

import com.welmerix.application.IntefaceUrl;
import com.welmerix.databean.ImagePathEntity;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传图片到服务器，返回保存的文件名；失败返回null。会阻塞，要在子线程里调用
 */
public class ImgLoadPayUntil {

    /**
     * Separates the parts of the body. It must match the boundary in the Content-Type header and
     * must not occur inside the JPEG bytes.
     */
    private static final String BOUNDARY = "----WelmerixImageBoundary";

    public static String uploadFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality is 80 out of 100, and the whole JPEG is held in memory before sending.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            // The timestamp only names the file in the part header.
            String fileName = System.currentTimeMillis() + ".jpg";

            conn = (HttpURLConnection) new URL(IntefaceUrl.preurl + IntefaceUrl.UpdataImageURL).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // The part header is the boundary line, a disposition naming the field "file", the
            // content type, and then a blank line (CRLF CRLF) before the raw bytes.
            out.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            out.write(baos.toByteArray());
            // CRLF ends the file data, and the boundary followed by -- closes the multipart body.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();

            // getResponseCode finishes sending the request and waits for the status line.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            in.close();
            String s = result.toString("UTF-8");
            LogTools.e("上传图片", s);
            ImagePathEntity entity = MyGsonTools.fromjson(s, ImagePathEntity.class);
            // 返回Code为1时Data.path是服务器保存的文件名
            if (entity != null && "1".equals(entity.Code) && entity.Data != null) {
                return entity.Data.path;
            }
            return null;
        } catch (Exception e) {
            LogTools.e("上传图片失败", "" + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                // The finally block runs on every path, including the early returns, so the
                // connection is always released.
                conn.disconnect();
            }
        }
    }
}
