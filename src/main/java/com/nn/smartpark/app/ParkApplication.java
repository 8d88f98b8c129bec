/*
 * Application subclass holding process-wide state: two preference helpers, a shared Gson, the
 * login user, the user's car list, the current car and cookies. onCreate opens the preference
 * files, loads the selected car and cookies, builds the user from stored id, phone, pay mode and
 * cars, then starts crash reporting, push, feedback and the map SDK. Getters rebuild a null field
 * on demand from preferences. Setters change only the in-memory values and write nothing back.
 * clearDatas drops the cached car list so the next getUserCars reads it again from preferences.
 */
package com.nn.smartpark.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nn.smartpark.helper.SpfHelper;
import com.nn.smartpark.model.api.vo.UserVO;
import com.testin.agent.TestinAgent;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class ParkApplication extends Application {

    public static final String TAG = ParkApplication.class.getSimpleName();
    public static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";
    /**
     * Set in onCreate and returned by getInstance.
     */
    private static ParkApplication instance;

    private SpfHelper spfUser, spfApp;
    private Gson gson;

    private List<String> userCars;
    private String currentCar, cookies;

    private UserVO user;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        spfUser = new SpfHelper(this, Constants.SPF_NAME_USER);
        spfApp = new SpfHelper(this, Constants.SPF_NAME_APP);
        gson = new Gson();

        // Falls back to the no-car label when no selected car has been saved.
        currentCar = getSpfApp().getData(AppConfig.KEY_SELECTED_CAR, Constants.DEFAULT_CAR);
        cookies = getSpfApp().getData(AppConfig.CONF_COOKIE);
        // Must run after the preference helpers and Gson above exist, since it reads the user and
        // the car list through them.
        initUserInfo();

        TestinAgent.init(this, Constants.TESTIN_APP_KEY, Constants.TESTIN_CHANNEL_ID);
        TestinAgent.setLocalDebug(true);
        initAppDirs();
        initPush();

        //init umeng feedback
        FeedbackPush.getInstance(this).init(false);
        //init baidu map
        try {
            // Wrapped so that a map SDK failure is reported to the crash service instead of ending
            // startup.
            SDKInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
            TestinAgent.uploadException(this, "ParkApplication---初始化百度地图", e);
        }
    }

    public static synchronized ParkApplication getInstance() {
        if (instance == null) instance = new ParkApplication();
        return instance;
    }

    private void initAppDirs() {
    }

    public synchronized Gson getGson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    public synchronized SpfHelper getSpfUser() {
        if (spfUser == null) spfUser = new SpfHelper(this, Constants.SPF_NAME_USER);
        return spfUser;
    }

    public synchronized SpfHelper getSpfApp() {
        if (spfApp == null) spfApp = new SpfHelper(this, Constants.SPF_NAME_APP);
        return spfApp;
    }

    private PushAgent mPushAgent;
    private IUmengRegisterCallback mRegisterCallback;
    private IUmengUnregisterCallback mUnRegisterCallback;

    /**
     * Installs a message handler that only defers to the default behaviour, a click handler that
     * overrides nothing, and the cached register and unregister callbacks.
     */
    private void initPush() {
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        mPushAgent.setRegisterCallback(getUmengPushRegisterCallback());
        mPushAgent.setUnregisterCallback(getUmengPushUnregisterCallback());
    }

    public IUmengRegisterCallback getUmengPushRegisterCallback() {
        if (mRegisterCallback == null) {
            // Created once and cached. On registration it broadcasts CALLBACK_RECEIVER_ACTION; the
            // token is not put into the intent, so receivers only learn that registration
            // happened.
            mRegisterCallback = token -> {
                Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
                sendBroadcast(intent);
            };
        }
        return mRegisterCallback;
    }

    public IUmengUnregisterCallback getUmengPushUnregisterCallback() {
        if (mUnRegisterCallback == null) {
            mUnRegisterCallback = token -> {
                Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
                sendBroadcast(intent);
            };
        }
        return mUnRegisterCallback;
    }

    public synchronized PushAgent getPushAgent() {
        if (mPushAgent == null) mPushAgent = PushAgent.getInstance(this);
        return mPushAgent;
    }

    public UserVO getLoginUser() {
        // Rebuilds the user from preferences when none is held, for example after setUser(null).
        if (user == null) initUserInfo();
        return user;
    }

    /**
     * Loads lazily from the user preferences. A missing value or a parse error leaves an empty
     * list, and a stored ["A","B"] yields two entries. The result is cached until clearDatas sets
     * the field back to null.
     */
    public List<String> getUserCars() {
        if (userCars == null) {
            userCars = new ArrayList<>();
            String cars = getSpfUser().getData(Constants.SPF_KEY_CAR);
            if (!TextUtils.isEmpty(cars)) {
                try {
                    userCars = getGson().fromJson(cars, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    userCars = new ArrayList<>();
                }
            }
        }
        return userCars;
    }

    private void initUserInfo() {
        // Replaces any user already held with a fresh object built only from stored values.
        user = new UserVO();
        user.setId(getSpfUser().getLongData(Constants.SPF_KEY_ID));
        user.setMobile(getSpfUser().getData(Constants.SPF_KEY_PHONE));
        user.setDefaultPaymentMode(getSpfUser().getData(Constants.SPF_KEY_PAY));
        user.setUserCars(getUserCars());
    }

    public void setUser(UserVO user) {
        this.user = user;
    }

    public void setUserId(long id) {
        // Going through getLoginUser makes sure a user exists before the field is set. The change
        // stays in memory only.
        getLoginUser().setId(id);
    }

    public void setUserPhone(String phone) {
        getLoginUser().setMobile(phone);
    }

    public void setPayMode(String payMode) {
        getLoginUser().setDefaultPaymentMode(payMode);
    }

    public void setUserCars(List<String> userCars) {
        getLoginUser().setUserCars(userCars);
    }

    public String getCurrentCar() {
        // Reloaded from preferences only when null, so a value from setCurrentCar wins until
        // clearDatas resets it.
        if (currentCar == null)
            currentCar = getSpfApp().getData(AppConfig.KEY_SELECTED_CAR, Constants.DEFAULT_CAR);
        return currentCar;
    }

    public void setCurrentCar(String currentCar) {
        this.currentCar = currentCar;
    }

    public String getCookies() {
        if (cookies == null) cookies = getSpfApp().getData(AppConfig.CONF_COOKIE);
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }

    /**
     * Resets the current car to the no-car label and clears the car cache. The user object and
     * cookies are left untouched.
     */
    public void clearDatas() {
        currentCar = Constants.DEFAULT_CAR;
        userCars = null;
    }
}
