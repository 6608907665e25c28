/*
 * Uploads a local image file on a background thread: it shrinks the file with
 * ImageZoomUnitil.getSmallBitmap and sends the bitmap through ImgLoadPayUntil.uploadFile. The
 * server's file name, or "" on any failure, reaches the listener on the main thread.
 */
package com.welmerix.untils;

import android.os.AsyncTask;

import com.welmerix.tools.ImageZoomUnitil;

import java.io.File;

/**
 * 在后台上传一张本地图片，把服务器保存的文件名交给监听；失败交回""
 */
public class NewImgLoadPayUntil extends AsyncTask<String, Void, String> {
    private File file;
    private getStringListener listener;

    public NewImgLoadPayUntil(File file, getStringListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        //没有文件（空路径）不上传
        if (file == null || !file.isFile()) {
            return "";
        }
        // A null bitmap from the shrink step makes uploadFile return null, which is mapped to "".
        String path = ImgLoadPayUntil.uploadFile(ImageZoomUnitil.getSmallBitmap(file.getPath()));
        return path == null ? "" : path;
    }

    @Override
    protected void onPostExecute(String result) {
        // onPostExecute runs on the main thread, so the listener can update views.
        if (listener != null) {
            listener.getString(result);
        }
    }

    public interface getStringListener {
        void getString(String string);
    }
}
