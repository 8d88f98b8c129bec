/*
 * Keeps one lazily created ApiManager whose getService returns a Retrofit 1 proxy for ApiService,
 * pointed at the URL in a system property or AppConfig's default. Each outgoing request passes
 * through an interceptor that adds the app's stored cookie. Each response passes through
 * keepCookie, which copies any Set-Cookie value into ParkApplication and its preference file
 * before Gson decodes the body. A cookie set by one reply, such as login, is therefore carried on
 * every later call. A proxy a caller keeps stays on the endpoint it was built with; only
 * getService rebuilds when the URL property changes.
 */
package com.nn.smartpark.helper;

import android.text.TextUtils;

import com.nn.smartpark.app.AppConfig;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.model.api.vo.AppointmentVO;
import com.nn.smartpark.model.api.vo.BillDetailVO;
import com.nn.smartpark.model.api.vo.MessageVO;
import com.nn.smartpark.model.api.vo.MonthlyParklotVO;
import com.nn.smartpark.model.api.vo.NNParkMsg;
import com.nn.smartpark.model.api.vo.PageUtil;
import com.nn.smartpark.model.api.vo.ParkDetailVO;
import com.nn.smartpark.model.api.vo.ParkInfoVO;
import com.nn.smartpark.model.api.vo.ParklotVO;
import com.nn.smartpark.model.api.vo.PayDetailVO;
import com.nn.smartpark.model.api.vo.PreferentialVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.api.vo.UserMonthlyListVO;
import com.nn.smartpark.model.api.vo.UserVO;

import java.util.List;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * Builds the backend service. Each call runs on Retrofit's own thread and returns an Observable;
 * the session cookie the server sets is kept in the app and its "cookie" preference and sent with
 * every call.
 */
public class ApiManager {
    /**
     * Created on the first getInstance call and shared for the rest of the process.
     */
    private static ApiManager instance;
    /**
     * The cached proxy, replaced whenever the endpoint changes; it is read and written only inside
     * the synchronized getService.
     */
    private ApiService service;
    /**
     * The endpoint the cached service was built with, compared against the current property to
     * decide whether to rebuild.
     */
    private String serviceUrl;

    /**
     * Synchronized on the class, so two threads calling at the same moment cannot both create an
     * instance.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) instance = new ApiManager();
        return instance;
    }

    /**
     * The base URL is read when the service is built; a changed setting builds it again.
     */
    public synchronized ApiService getService() {
        // Read on every call, so a property changed at run time takes effect on the next
        // getService: the check below sees the new value differ from serviceUrl and builds a fresh
        // proxy.
        String url = System.getProperty(AppConfig.API_URL_PROPERTY, AppConfig.API_URL_DEFAULT);
        if (service == null || !url.equals(serviceUrl)) {
            // UrlConnectionClient does the network work. The lambda given to setClient wraps it so
            // that each Response passes through keepCookie before Retrofit reads it.
            Client http = new UrlConnectionClient();
            service = new RestAdapter.Builder()
                    .setEndpoint(url)
                    .setConverter(new GsonConverter(ParkApplication.getInstance().getGson()))
                    .setClient(request -> keepCookie(http.execute(request)))
                    .setRequestInterceptor(request -> {
                        // Read for each request, so a cookie saved from the previous response is
                        // sent on the next one; a null or empty value adds no Cookie header.
                        String cookies = ParkApplication.getInstance().getCookies();
                        if (!TextUtils.isEmpty(cookies)) request.addHeader("Cookie", cookies);
                    })
                    .build()
                    .create(ApiService.class);
            // Set only after the build finishes, so a build that throws leaves serviceUrl
            // unchanged and the next call tries again.
            serviceUrl = url;
        }
        return service;
    }

    private static Response keepCookie(Response response) {
        // Each header is checked, matching Set-Cookie case-insensitively; if several arrive, each
        // overwrites the last and the final one is kept.
        for (Header header : response.getHeaders()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                // Keeps only the part before the first semicolon, so "SESSION=abc; Path=/;
                // HttpOnly" becomes "SESSION=abc"; a value with no semicolon is kept whole.
                String cookie = header.getValue().split(";")[0];
                ParkApplication app = ParkApplication.getInstance();
                // The in-memory copy is what the request interceptor sends; the copy under
                // AppConfig.CONF_COOKIE is written to the app preference file.
                app.setCookies(cookie);
                app.getSpfApp().saveData(AppConfig.CONF_COOKIE, cookie);
            }
        }
        // Only the headers are read, so the body is left intact for the converter.
        return response;
    }

    public interface ApiService {
        @FormUrlEncoded @POST("/api/sendLoginSmsCode")
        Observable<RESTResult<String>> sendLoginSmsCode(@Field("mobile") String mobile);

        @FormUrlEncoded @POST("/api/login")
        Observable<RESTResult<UserVO>> login(@Field("mobile") String mobile, @Field("validCode") String validCode,
                                             @Field("deviceToken") String umengDeviceToken);

        @FormUrlEncoded @POST("/api/sendBindSmsCode")
        Observable<RESTResult<String>> sendBindSmsCode(@Field("mobile") String mobile);

        @FormUrlEncoded @POST("/api/modifyMobile")
        Observable<RESTResult<String>> modifyMobile(@Field("mobile") String mobile, @Field("validCode") String validCode);

        @FormUrlEncoded @POST("/api/bindCar")
        Observable<RESTResult<String>> bindCar(@Field("plateNo") String plateNo, @Field("validCode") String validCode);

        @FormUrlEncoded @POST("/api/deleteBindCar")
        Observable<RESTResult<String>> deleteBindCar(@Field("plateNo") String plateNo);

        @GET("/api/getParkingInfo")
        Observable<RESTResult<ParkInfoVO>> getParkingInfo(@Query("plateNo") String plateNo);

        @GET("/api/getMyBills")
        Observable<RESTResult<PageUtil<BillDetailVO>>> getMyBills(@Query("plateNo") String plateNo, @Query("page") String page,
                                                                  @Query("pageSize") int pageSize);

        @FormUrlEncoded @POST("/api/deleteBill")
        Observable<RESTResult<String>> deleteBill(@Field("billId") String billId);

        @GET("/api/getBillDetailByBillId")
        Observable<RESTResult<BillDetailVO>> getBillDetailByBillId(@Query("billId") String billId);

        @GET("/api/getMonthlyPayment")
        Observable<RESTResult<List<UserMonthlyListVO>>> getMonthlyPayment();

        @FormUrlEncoded @POST("/api/deleteMonthlyPayment")
        Observable<RESTResult<String>> deleteMonthlyPayment(@Field("billId") String billId);

        @GET("/api/getMonthlyParklot")
        Observable<RESTResult<MonthlyParklotVO>> getMonthlyParklot();

        @FormUrlEncoded @POST("/api/addMonthlyPayment")
        Observable<RESTResult<BillDetailVO>> addMonthlyPayment(@Field("parkingLotId") String parkingLotId,
                                                               @Field("monthlyStart") String monthlyStart,
                                                               @Field("monthlyLast") String monthlyLast,
                                                               @Field("plateNo") String plateNo,
                                                               @Field("realName") String realName,
                                                               @Field("channel") String channel,
                                                               @Field("companyName") String companyName,
                                                               @Field("planId") String planId);

        @GET("/api/getPrefrentialList")
        Observable<RESTResult<PreferentialVO>> getPrefrentialList();

        @GET("/api/getPayWays")
        Observable<RESTResult<PayDetailVO>> getPayWays();

        @FormUrlEncoded @POST("/api/addPayment")
        Observable<RESTResult<String>> addPayment(@Field("appName") String appName, @Field("paymentType") String paymentType,
                                                  @Field("withhold") String withhold);

        @FormUrlEncoded @POST("/api/modifyPayWay")
        Observable<RESTResult<String>> modifyPayWay(@Field("paymentModeId") String paymentModeId);

        @FormUrlEncoded @POST("/api/deletePayWay")
        Observable<RESTResult<String>> deletePayWay(@Field("paymentModeId") String paymentModeId);

        @GET("/api/getAppointmentInfo")
        Observable<RESTResult<AppointmentVO>> getAppointmentInfo();

        @GET("/api/getAppointmentParkLot")
        Observable<RESTResult<ParklotVO>> getAppointmentParkLot();

        @FormUrlEncoded @POST("/api/addAppointment")
        Observable<RESTResult<String>> addAppointment(@Field("plateNo") String plateNo, @Field("parklotId") String parklotId,
                                                      @Field("beginTime") String beginTime, @Field("visitorName") String visitorName,
                                                      @Field("flag") String flag);

        @GET("/api/getMessageDetail")
        Observable<RESTResult<MessageVO>> getMessageDetail(@Query("id") String id);

        @FormUrlEncoded @POST("/api/deleteMessage")
        Observable<RESTResult<String>> deleteMessage(@Field("id") String id);

        /**
         * Unlike the other calls, this reply is decoded straight into NNParkMsg rather than a
         * RESTResult, so success is read from that object's own status field.
         */
        @GET("/api/getNNParkList")
        Observable<NNParkMsg> getNNParkList(@Query("lat") String lat, @Query("lng") String lng, @Query("radius") String radius);

        @GET("/api/getParkingDetail")
        Observable<RESTResult<ParkDetailVO>> getParkingDetail(@Query("uid") String uid);
    }
}
