/*
 * Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat on the device.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return registerAppId -> {
            Log.i("WXAPI", "registerApp " + registerAppId);
            return true;
        };
    }
}
