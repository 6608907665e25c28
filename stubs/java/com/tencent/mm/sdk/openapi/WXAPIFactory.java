/*
 * Stand-in for the WeChat SDK's factory (WeChat pay is billing and can't be had here). The handle
 * answers unpaid: it registers and says WeChat is there, but sendReq opens nothing and returns
 * false, so no pay result ever comes back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                // Always true here, while the SDK's handle checks whether the installed WeChat is
                // new enough for the API.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
