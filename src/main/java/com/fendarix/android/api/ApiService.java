/*
 * Declares the server's HTTP endpoints as Retrofit methods, each returning an RxJava2 Observable
 * that makes its call when subscribed, and builds their implementation in
 * ApiServiceProvider.createService. Most calls POST a RequestBody built by the caller. The three
 * filter lists are GETs, the token call sends form fields, and two POSTs carry no body. Typed
 * results are parsed by a lenient Gson converter, while ResponseBody results come back raw for the
 * caller to read. Each createService call also replaces the shared sessionStore, so it needs a
 * Context every time.
 */
package com.fendarix.android.api;

import android.content.Context;

import com.fendarix.android.modal.AcademeicDetailsModal;
import com.fendarix.android.modal.AchievementModal;
import com.fendarix.android.modal.CircularModal;
import com.fendarix.android.modal.DailyDairyModal;
import com.fendarix.android.modal.EnquiryModal;
import com.fendarix.android.modal.EventModal;
import com.fendarix.android.modal.FilterModal;
import com.fendarix.android.modal.LoginResponseModel;
import com.fendarix.android.modal.MessageBoardModal;
import com.fendarix.android.modal.ParentinformationModal;
import com.fendarix.android.modal.StudentDetailModal;
import com.fendarix.android.modal.StudentNotificationModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import interceptor.ApiInterceptor;

import prefs.PrefsEditor;

public interface ApiService {
    /**
     * As an interface field this is implicitly public, static and final. Its value is fixed once,
     * from computeInitialValue, when the interface is initialised.
     */
    int initialValue = computeInitialValue();

    static int computeInitialValue() {
        return 0;
    }

    /**
     * The body is sent exactly as the caller built it, and Gson maps the JSON answer onto
     * MessageBoardModal.
     */
    @POST("api/messageNew")
    Observable<MessageBoardModal> getMessageDetails(@Body RequestBody body);

    @POST("api/circularNew")
    Observable<CircularModal> getCircularDetails(@Body RequestBody body);

    @POST("api/eventNew")
    Observable<EventModal> getEventDetails(@Body RequestBody body);

    @POST("api/achievements_live")
    Observable<AchievementModal> getAchievementDetails(@Body RequestBody body);

    @POST("api/homeWorkApi")
    Observable<DailyDairyModal> getDailyDairyMessageDetails(@Body RequestBody body);

    @POST("api/enquiryuser")
    Observable<EnquiryModal> postEnquiry(@Body RequestBody body);

    @POST("api/studentmarks")
    Observable<AcademeicDetailsModal> getAcademicDetails(@Body RequestBody body);

    @POST("api/studentprofile")
    Observable<StudentDetailModal> getBasicProfileDetails(@Body RequestBody body);

    @POST("api/parentsinformation")
    Observable<ParentinformationModal> getParentDetails(@Body RequestBody body);

    /**
     * No parameters, so the POST goes out with an empty body. The raw ResponseBody skips Gson, and
     * the caller must read and close it.
     */
    @POST("api/dashboardNew")
    Observable<ResponseBody> getDashboardDetails();

    @POST("api/classdetailsNew")
    Observable<ResponseBody> getClassDetails(@Body RequestBody body);

    @POST("api/branchdetailsnew")
    Observable<ResponseBody> getContactUsDetails();

    /**
     * Each map entry becomes one url-encoded form field of the token request. Retrofit rejects
     * null keys or values in a FieldMap when the call is built.
     */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    Observable<LoginResponseModel> login(@FieldMap HashMap<String, String> parameters);

    @POST("api/applogin")
    Observable<ResponseBody> applogin2(@Body RequestBody body);

    @POST("api/changepassword")
    Observable<ResponseBody> changePassword(@Body RequestBody body);

    @POST("api/unseen")
    Observable<ResponseBody> updateNotificationCount(@Body RequestBody body);

    @POST("api/notificationCount")
    Observable<ResponseBody> getNotificationCount(@Body RequestBody body);

    @POST("api/CircularCount")
    Observable<StudentNotificationModel> getStudentNotificationCount(@Body RequestBody body);

    @POST("api/Circularunseen")
    Observable<ResponseBody> updateCircularUnseen(@Body RequestBody body);

    @POST("api/Homeworkunseen")
    Observable<ResponseBody> updateHomeWorkUnseen(@Body RequestBody body);

    @POST("api/academicunseen")
    Observable<ResponseBody> updateAcademicUnseen(@Body RequestBody body);

    @POST("api/throwAlert")
    Observable<ResponseBody> getAlertMessage(@Body RequestBody body);

    /**
     * A plain GET with no body; the same FilterModal shape serves all three filter lists.
     */
    @GET("api/customFilter")
    Observable<FilterModal> getFilterDetailsMessages();

    @GET("api/customFilterCircular")
    Observable<FilterModal> getFilterDetailsCircular();

    @GET("api/itemlist")
    Observable<FilterModal> getFilterDetailsAchievements();

    final class ApiServiceProvider {
        /**
         * Static, so it is shared by every caller and overwritten with a new PrefsEditor on each
         * createService call.
         */
        public static PrefsEditor sessionStore;
        public static final ApiService.ApiServiceProvider INSTANCE = new ApiService.ApiServiceProvider();

        /**
         * Builds a new OkHttp client and Retrofit instance on every call, so callers that want one
         * shared client must keep the returned service themselves.
         */
        public final ApiService createService(Context context) {
            sessionStore = new PrefsEditor(context);
            // ApiInterceptor sees every request made through this client. Connect, write and read
            // each allow 200 seconds before the call fails.
            okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient.Builder().addInterceptor(ApiInterceptor.INSTANCE).connectTimeout(200L, TimeUnit.SECONDS)
                    .writeTimeout(200L, TimeUnit.SECONDS)
                    .readTimeout(200L, TimeUnit.SECONDS).build();
            // Default Gson configuration with lenient parsing enabled
            Gson gson = new GsonBuilder().setLenient().create();

            // Retrofit rejects a base URL without a trailing slash. The relative paths above such
            // as "api/messageNew" resolve under "/web/". The system property avrs.api.url points
            // the app at another server (the school server stand-in when started or tested here).
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(System.getProperty("avrs.api.url", "https://portal.school.example/web/"))
                    .build();
            // Retrofit creates a proxy that implements the annotated methods above; each method's
            // annotations are read when it is first invoked.
            ApiService service = retrofit.create(ApiService.class);
            return service;
        }
    }
}
