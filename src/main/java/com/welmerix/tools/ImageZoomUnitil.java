/*
 * Resolves a gallery Uri to a file path and shrinks images to fit within 480 by 800. Files are
 * shrunk by power-of-two subsampling while decoding, bitmaps by proportional rescaling.
 */
package com.welmerix.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片路径和压缩
 */
public class ImageZoomUnitil {
    //压缩后的最大宽高
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * 根据相册返回的Uri取图片路径
     */
    public static String getPicPath(Context context, Uri uri) {
        // file: Uris already carry the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            path = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // If the media query fails or finds no row, the Uri's own path is returned instead of
        // null.
        return path != null ? path : uri.getPath();
    }

    /**
     * 按比例读取小图，读不到返回null
     */
    public static Bitmap getSmallBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把大图等比缩小
     */
    public static Bitmap getSmallBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= MAX_WIDTH && height <= MAX_HEIGHT) {
            return bitmap;
        }
        // The smaller ratio keeps the aspect, e.g. 1200x1000 gives min(0.4, 0.8) = 0.4 and
        // 480x400; each side is at least 1 px.
        float scale = Math.min((float) MAX_WIDTH / width, (float) MAX_HEIGHT / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
    }

    private static int calculateInSampleSize(int width, int height) {
        int inSampleSize = 1;
        // Doubles only while both halved sides still reach the limits, e.g. 2000x3000: 1000x1500
        // passes so it becomes 2, then 500x750 fails on height, so 2 is returned and the decode is
        // about 1000x1500.
        while (width / (inSampleSize * 2) >= MAX_WIDTH && height / (inSampleSize * 2) >= MAX_HEIGHT) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
