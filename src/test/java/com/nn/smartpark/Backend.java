package com.nn.smartpark;

import com.nn.smartpark.app.AppConfig;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.helper.ApiManager;
import com.nn.smartpark.model.api.vo.UserVO;
import com.nn.smartpark.server.ParkServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Test support: the stand-in parking server, started once (per Robolectric sandbox, so once per
 * JVM while tests share one configuration), with the app's backend setting pointed at it.
 * Server state lives on between tests; call server().reset() for the seed again.
 */
public final class Backend {
    private static ParkServer server;

    public static synchronized ParkServer server() {
        if (server == null) {
            try {
                server = ParkServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(AppConfig.API_URL_PROPERTY, server.url());
        }
        return server;
    }

    /** The last SMS code sent to mobile and not yet used. */
    public static String smsCode(String mobile) {
        return server().lastSmsCode(mobile);
    }

    /**
     * Logs the app in through its own ApiManager and stores what LoginValidateActivity.processLogin
     * stores, so screens start as after a login.
     */
    public static UserVO login(String mobile) {
        server();
        ApiManager.ApiService api = ApiManager.getInstance().getService();
        api.sendLoginSmsCode(mobile).toBlocking().single();
        UserVO user = api.login(mobile, smsCode(mobile), "").toBlocking().single().getData();
        ParkApplication app = ParkApplication.getInstance();
        app.getSpfUser().clearDatas();
        app.clearDatas();
        app.setUser(user);
        app.getSpfUser().saveData("mobile", mobile);
        app.getSpfUser().saveData("pay", user.getDefaultPaymentMode());
        app.getSpfUser().saveLongData("id", user.getId());
        app.getSpfUser().saveData("car", app.getGson().toJson(user.getUserCars()));
        String currentCar = user.getUserCars().isEmpty() ? "无车辆" : user.getUserCars().get(0);
        app.getSpfApp().saveData("KEY_SELECTED_CAR", currentCar);
        app.setCurrentCar(currentCar);
        app.getSpfApp().saveBooleanData("islogin", true);
        return user;
    }
}
