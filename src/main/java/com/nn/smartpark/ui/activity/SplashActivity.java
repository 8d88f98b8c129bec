/*
 * Shows a full-screen splash and enables push registration through the application's push agent.
 * After a two-second delay, it routes to one of three screens. The routing reads two preference
 * flags: a true isfirst opens NavActivity, and otherwise islogin picks MainActivity or
 * LoginActivity. Each branch finishes the splash so that pressing back does not return to it.
 * onDestroy drops the pending callback.
 */
package com.nn.smartpark.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.ui.activity.account.LoginActivity;
import com.umeng.message.PushAgent;

public class SplashActivity extends BaseActivity {
    static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Delay in milliseconds, as postDelayed expects, so 2000 gives a two-second splash.
     */
    private final int SPLASH_DISPLAY_TIME = 2000;
    /**
     * Created on the main thread, so the delayed routing runs on the UI thread and can start
     * activities.
     */
    private final Handler handler = new Handler();
    private boolean isLogin;
    private boolean isFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initEvent() {
//        友盟推送
        PushAgent mPushAgent = _mApplication.getPushAgent();
        mPushAgent.enable(_mApplication.getUmengPushRegisterCallback());

    }

    @Override
    protected void initData() {
        handler.postDelayed(() -> {
            // Both flags are read when the delay fires rather than at creation, so they reflect
            // the stored state at that moment.
            isFirst = _spfApp.getBooleanData("isfirst", true);
            if (isFirst) {
                processFirst();
            } else {
                isLogin = _spfApp.getBooleanData("islogin");
                if (!isLogin) {
                    processUnLogin();
                } else {
                    _goActivity(MainActivity.class);
                    finish();
                }
            }

        }, SPLASH_DISPLAY_TIME);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends routes nowhere.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void processFirst() {
        _goActivity(NavActivity.class);
        finish();
    }

    private void processUnLogin() {
        _goActivity(LoginActivity.class);
        finish();
    }
}
