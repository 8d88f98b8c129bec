/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast. It builds an
 * IWXAPI for the given context and registers the app id from Constants.
 */
package com.nn.smartpark.helper.wechat.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// No app id is passed here because registerApp below supplies it. A new api object is
		// built on every broadcast.
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		
		// 将该app注册到微信
		api.registerApp(Constants.APP_ID);
	}
}
