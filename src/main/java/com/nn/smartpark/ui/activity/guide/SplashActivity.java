/*
 * A splash screen that enables the push agent and, after a two-second delay, routes by stored
 * flags. A first launch goes to NavActivity; otherwise a user who is not logged in goes to
 * LoginActivity and anyone else to MainActivity, with the splash finishing itself in each case.
 * onDestroy drops the pending routing.
 */
package com.nn.smartpark.ui.activity.guide;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.account.LoginActivity;
import com.umeng.message.PushAgent;

public class SplashActivity extends BaseActivity {
    static final String TAG = SplashActivity.class.getSimpleName();

    private boolean isFirst;
    private boolean isLogin;
    /**
     * Delay in milliseconds passed to postDelayed.
     */
    private final int SPLASH_DISPLAY_TIME = 2000;
    /**
     * Created along with the activity on the main thread, so the routing runnable also runs on the
     * main thread.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

    }

    @Override
    protected void initEvent() {
        PushAgent mPushAgent = _mApplication.getPushAgent();
        // Enables push using the register callback held by the application.
        mPushAgent.enable(_mApplication.getUmengPushRegisterCallback());
    }

    @Override
    protected void initData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Defaults to true, so a missing key counts as the first launch.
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
