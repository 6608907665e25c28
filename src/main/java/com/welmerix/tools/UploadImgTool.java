/*
 * Starts a camera or gallery request from an activity and, when the result comes back, decodes the
 * chosen image downsampled so neither side exceeds 1024 px. The camera writes into a new file in
 * the app's files dir, shared with the camera app through a FileProvider. That file is kept in a
 * field, so the same instance must receive the matching onActivityResult. Callers route their
 * activity's results through onActivityResult, which returns null for other request codes,
 * cancellation or errors.
 */
package com.welmerix.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.InputStream;

/**
 * 拍照或从相册取图，在onActivityResult中取回压缩后的位图
 * 使用方法:getImageFromCamera()/getImageFromAlbum()，Activity的onActivityResult里调用onActivityResult()
 */
public class UploadImgTool {
    /**
     * Request codes the caller must pass back unchanged to onActivityResult; any other code
     * returns null.
     */
    public static final int REQUEST_CAMERA = 3001;
    public static final int REQUEST_ALBUM = 3002;
    private static final int MAX_SIZE = 1024;
    private Activity activity;
    private File cameraFile;

    public UploadImgTool(Activity activity) {
        this.activity = activity;
    }

    // 拍照
    public void getImageFromCamera() {
        // A timestamped name gives each capture its own file, and this field points to the newest
        // one.
        cameraFile = new File(activity.getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider that the app declares; otherwise getUriForFile
        // throws before the intent is built.
        Uri uri = FileProvider.getUriForFile(activity, "com.welmerix.fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app read and write the content URI that it was handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            MyToastTools.showShortToast(activity, "无法打开相机");
        }
    }

    // 从相册选择
    public void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        } catch (Exception e) {
            MyToastTools.showShortToast(activity, "无法打开相册");
        }
    }

    // 取消、失败或不是本工具的请求时返回null
    public Bitmap onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancellation is checked before the request code, so a cancelled result returns null for
        // any request.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        try {
            // The exists check skips decoding when the camera returned OK but left no file behind.
            if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
                return decode(Uri.fromFile(cameraFile));
            }
            if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                return decode(data.getData());
            }
        } catch (Exception e) {
            LogTools.e("UploadImgTool", e.toString());
        }
        return null;
    }

    /**
     * The first pass reads only the image bounds. The stream is then reopened because that pass
     * consumed it.
     */
    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        // The sample size doubles until both sides fit. A 4000x3000 photo needs sample 4, giving
        // 1000x750, while an image whose sides are both at most 1024 px stays at sample 1.
        while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
