/*
 * Uploads a car's frame-number photo in two steps. First the Bitmap goes to the image server on a
 * background thread. Then the file name it returns is written to the CarFramNumImageUrl column of
 * the CarInfo row through the CommonUpdate endpoint. The outcome reaches the IUploadListener on
 * the UI thread, with the file name as the URL argument.
 */
package com.welmerix.bossapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.databean.PostCommonUpdateClass;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.ImgLoadPayUntil;

/**
 * 包装上传图片代理类
 * 使用方法:setListener(),startUpload()
 */
public class UploadImgProxy {
    private IUploadListener listener;
    private Context context;
    private String CarFramNumImageUrl = "";
    private static final String TABLENAME = "CarInfo";
    public UploadImgProxy(Context context){
        this.context = context;
    }
    public void setListener(IUploadListener listener){
        this.listener = listener;
    }
    public void startUpload(boolean needUpload, final Bitmap bitmap, final String CarInfoId){
        // The context must be an Activity, because the worker thread posts back with
        // runOnUiThread. The stored URL is cleared for each new upload.
        final Activity activity = (Activity) context;
        CarFramNumImageUrl = "";
        if(listener!=null) listener.needUpload(needUpload);
        if(needUpload){
            prepareImgUpload(bitmap,activity,CarInfoId);
        }
    }
    // 准备上传图片到图片服务器
    private void prepareImgUpload(final Bitmap bitmap,final Activity activity,final String CarInfoID) {
        if (bitmap != null) {
            new Thread() {
                @Override
                public void run() {
                    // uploadFile runs off the main thread. A null result or "0" counts as a failed
                    // image upload, and the listener is told without any CommonUpdate request.
                    final String s = ImgLoadPayUntil.uploadFile(bitmap);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String FileName = s;
                            if (FileName == null || FileName.equals("0")) {
                                if(listener!=null){
                                    listener.onUploadFinish(false,"上传图片失败","");
                                }
                            } else {
                                CarFramNumImageUrl = FileName;
                                PostCommonUpdateClass CarFramNumClass = new PostCommonUpdateClass(CarInfoID, "CarFramNumImageUrl", CarFramNumImageUrl, TABLENAME);
                                // 向数据库更新图片地址
                                startUpdateRequest1(CarFramNumClass);
                            }
                        }
                    });
                }
            }.start();
        }
    }
    private void startUpdateRequest1(final PostCommonUpdateClass object) {
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/Customer/CommonUpdate", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(listener!=null){
                    listener.onUploadFinish(false,"上传车架号图片失败","");
                }
            }

            @Override
            public void onResponse(final String response) {
                ResultEntity resultBean = MyGsonTools.fromjson(response, ResultEntity.class);
                // Code "1" means the row was updated. The file name goes back to the listener on
                // success and also on any other code, while a network error sends an empty string.
                if (resultBean.Code.equals("1")) {
                    if(listener!=null){
                        listener.onUploadFinish(true,"上传车架号图片成功",CarFramNumImageUrl);
                    }
                } else {
                    if(listener!=null){
                        listener.onUploadFinish(false,"上传车架号图片失败",CarFramNumImageUrl);
                    }
                }
            }
        });
    }
}
