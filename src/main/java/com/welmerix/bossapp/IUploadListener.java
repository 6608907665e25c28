package com.welmerix.bossapp;

/**
 * 上传代理（UploadImgProxy、UploadCarNumProxy）的结果回调
 */
public interface IUploadListener {
    // 每次startUpload先回调一次：本次是否需要上传
    void needUpload(boolean needUpload);

    // 上传结束：是否成功、提示信息、上传的内容（图片地址或车架号）
    void onUploadFinish(boolean isSuccess, String msg, String url);
}
