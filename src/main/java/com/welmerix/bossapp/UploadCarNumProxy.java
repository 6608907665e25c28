/*
 * Writes one car's frame number into the server's CarInfo table through the generic CommonUpdate
 * endpoint and reports the result to one IUploadListener. Callers set the listener first and then
 * call startUpload. The outcome arrives through onUploadFinish, from either the Volley error
 * branch or the response branch.
 */
package com.welmerix.bossapp;

import android.content.Context;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.databean.PostCommonUpdateClass;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

public class UploadCarNumProxy {
    private IUploadListener listener;
    private Context context;
    private static final String TABLENAME = "CarInfo";
    public UploadCarNumProxy(Context context){
        this.context = context;
    }
    public void setListener(IUploadListener listener){
        this.listener = listener;
    }
    /**
     * needUpload is reported first, even when it is false. Only true sends a request, so after
     * false the listener gets no onUploadFinish.
     */
    public void startUpload(boolean needUpload,String CarFramNum,String CarInfoID){
        if(listener!=null) listener.needUpload(needUpload);
        if(needUpload){
            PostCommonUpdateClass CarFramNumClass = new PostCommonUpdateClass(CarInfoID, "CarFramNum", CarFramNum, TABLENAME);
            startUpdateRequest(CarFramNumClass);
        }
    }
    private void startUpdateRequest(final PostCommonUpdateClass object) {
        // The update body names the row ID, the column, the new value and the table. The value
        // sent comes back to the listener as the third argument of onUploadFinish.
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/Customer/CommonUpdate", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(listener!=null){
                    listener.onUploadFinish(false,"上传车架号失败",object.FildValue);
                }
            }

            @Override
            public void onResponse(String response) {
                ResultEntity resultBean = MyGsonTools.fromjson(response, ResultEntity.class);
                // Only a Code of "1" counts as success. Any other code is reported as a failure,
                // with the same frame number that was sent.
                if (resultBean.Code.equals("1")) {
                    if(listener!=null){
                        listener.onUploadFinish(true,"上传车架号成功",object.FildValue);
                    }
                } else {
                    if(listener!=null){
                        listener.onUploadFinish(false,"上传车架号失败",object.FildValue);
                    }
                }
            }
        });
    }
}
