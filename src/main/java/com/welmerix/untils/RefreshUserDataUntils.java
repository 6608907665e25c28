/*
 * Reloads the signed-in user's record by posting the stored user ID to the user-info endpoint. The
 * first returned entry is saved back into UserDataStore, and an optional callback learns whether
 * that happened. The request is asynchronous through ZGHttpUtils, and the callback fires on both
 * the success and the error path.
 */
package com.welmerix.untils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.PostUserIDClass;
import com.welmerix.databean.UserResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

/**
 * 重新获取当前用户信息并保存
 */
public class RefreshUserDataUntils {

    public interface Myinteface {
        void getresult(boolean result);
    }

    public static void refreshUserData(final Context context, final Myinteface myinteface) {
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + IntefaceUrl.QueryUserInfo,
                new PostUserIDClass(UserDataStore.getUserData(context).UserID), new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        UserResultEntity result = MyGsonTools.fromjson(s, UserResultEntity.class);
                        // Success needs Code "1" and a non-empty list, and only the first entry is
                        // stored. A reply with an empty list reports false.
                        boolean ok = result != null && "1".equals(result.Code) && result.Data != null
                                && result.Data.list != null && result.Data.list.size() > 0;
                        if (ok) {
                            UserDataStore.storeUserData(context, result.Data.list.get(0));
                        }
                        if (myinteface != null) {
                            myinteface.getresult(ok);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network and HTTP errors report false and leave the stored user
                        // unchanged.
                        if (myinteface != null) {
                            myinteface.getresult(false);
                        }
                    }
                });
    }
}
