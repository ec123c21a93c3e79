/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method only builds a Call; the
 * request is sent when the caller executes or enqueues it. Most calls return a BaseResponse
 * wrapper, which matches the Callback type of RetroResponseListner. The feedback and
 * product-verify calls return unwrapped types, which match RetroResponseListnerFeedback and
 * RetroResponseListnerVerifyProduct. Data travels as JSON map bodies, query strings, form fields
 * or multipart file parts. Only some methods take an Authorization header argument, so callers
 * pass the token themselves on each of those calls.
 */
package com.cynoria.timex.retro_controller;

import com.cynoria.timex.models.response.BaseResponse;
import com.cynoria.timex.models.response.DashboardBannerImage;
import com.cynoria.timex.models.response.FeedbackResponse;
import com.cynoria.timex.models.response.ForgotPass;
import com.cynoria.timex.models.response.GenericResponse;
import com.cynoria.timex.models.response.Notification;
import com.cynoria.timex.models.response.Notifications;
import com.cynoria.timex.models.response.ParentResponse;
import com.cynoria.timex.models.response.ProfileImage;
import com.cynoria.timex.models.response.Rating;
import com.cynoria.timex.models.response.UpdateApp;
import com.cynoria.timex.models.response.UploadImage;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.models.response.VerifyProductResponse;
import com.cynoria.timex.models.response.WarrantyProductList;
import com.cynoria.timex.models.response.WarrantySucess;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface IRetroServices {

    /**
     * Sign-in and sign-up both post a flat string map as the JSON body and get the signed-in User
     * back inside BaseResponse.
     */
    @Headers("Content-Type: application/json")
    @POST(value = " api/MobileUsers/mUserSignin")
    Call<BaseResponse<User>> getLoginApi(@Body Map<String, String> requestBody);

    @Headers("Content-Type: application/json")
    @POST("api/MobileUsers/mUserSignup")
    Call<BaseResponse<User>> userSignUp(@Body Map<String, String> requestBody);

    @Headers("Content-Type: application/json")
    @POST("api/MobileUsers/ReadNotification")
    Call<BaseResponse<Notifications>> getNotificationListUpdatedAPi(@Body Map<String, String> requestBody);

    /**
     * Sends username and password as form-encoded fields rather than JSON, with the Authorization
     * value supplied by the caller.
     */
    @FormUrlEncoded
    @POST("createUser")
    Call<BaseResponse<User>> getCreateUserApi(@Header("Authorization") String authorization, @Field("username") String username, @Field("password") String password);

    /**
     * Only the email goes in the query string; the server answers with a ParentResponse payload.
     */
    @GET("api/Mail/ResetPasswordLink")
    Call<BaseResponse<ParentResponse>> getForgotPasswordApi(@Query("toEmail") String toEmail);

    @GET("api/MobileUsers/mUpdateMobile")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<ForgotPass>> getAskForDetailsApi(@Query("emailId") String emailId, @Query("mobileNo") String mobileNo);


    /**
     * The device type is fixed in the path's query string, so this call takes no arguments.
     */
    @GET("api/MobileUsers/GetVersion?deviceType=android")
    Call<BaseResponse<UpdateApp>> getUpdatedVersion();

    @GET("api/MobileUsers/GetNotificationsList")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<Notifications>> getNotificationListAPi(@Query("Email") String email, @Query("deviceId") String deviceId);



    @GET("api/MobileUsers/GetDashboardImage")
    Call<BaseResponse<DashboardBannerImage>> getDashboardBannerApi();


    /**
     * The registration details travel as query parameters, while the invoice file is the single
     * multipart part; this posts to the same UploadInvoice path as uploadImage below.
     */
    @Multipart
    @POST("api/FileUpload/UploadInvoice")
    Call<BaseResponse<WarrantySucess>> getWarrantyRegistratinAPi(@Header("Authorization") String authorization, @Query("UserName") String username, @Query("Address") String address, @Query("PurchasedFrom") String purchasedFrom, @Query("ScannedDate") String scannedDate, @Query("Mobile") String mobile, @Query("ProductCode") String productCode, @Query("RandomNo") String rendomNo, @Query("Email") String email, @Part MultipartBody.Part file);

    @Headers("Content-Type: application/json")
    @POST("api/MobileUsers/UserWarrantyRegistrationList")
    Call<BaseResponse<WarrantyProductList>> getWarrantyRegistratinListAPi(@Header("Authorization") String authorization, @Body Map<String, String> requestBody);



    /**
     * Unlike the other map bodies, this one allows non-string values because its map is typed
     * Map<String, Object>.
     */
    @Headers("Content-Type: application/json")
    @POST("api/MobileUsers/mDeviceTrackDetails")
    Call<BaseResponse<ForgotPass>> getDevieInfo(@Body Map<String, Object> requestBody);

    @Headers("Content-Type: application/json")
    @POST("api/MobileUsers/ReadSingleNotification")
    Call<BaseResponse<Notification>> ReadSingleNotification(@Body Map<String, String> requestBody);

    @Headers("Content-Type: application/json")
    @POST("api/MobileUsers/mUserUpdate")
    Call<BaseResponse<ProfileImage>> mUserUpdate(@Header("Authorization") String authorization, @Body HashMap<String, String> requestBody);


    /**
     * Returns FeedbackResponse directly instead of a BaseResponse wrapper, so its Callback has to
     * be a RetroResponseListnerFeedback rather than a RetroResponseListner.
     */
    @Headers("Content-Type: application/json")
    @POST("api/UsersFeedback/PostFeedback")
    Call<FeedbackResponse> getFeedbackApi(@Header("Authorization") String authorization, @Body HashMap<String, String> requestBody);



    @Headers("Content-Type: application/json")
    @POST("api/UsersFeedback/PostRating")
    Call<BaseResponse<Rating>> getRatingAPi(@Header("Authorization") String authorization, @Body HashMap<String, String> requestBody);

    /**
     * The server's answer to whether the product is already registered comes back as a
     * GenericResponse inside BaseResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/MobileUsers/IsProductWarrantyRegistered")
    Call<BaseResponse<GenericResponse>> IsProductWarrantyRegistered(@Header("Authorization") String authorization, @Body Map<String, String> requestBody);

    ////Image upload

    @Multipart
    @POST("api/FileUpload/UploadInvoice")
    Call<BaseResponse<UploadImage>> uploadImage(@Header("Authorization") String authorization, @Query("randomno") String random, @Part MultipartBody.Part file);


    //// api for product authentication
    @Headers("Content-Type: application/json")
    @POST("api/ProductVerify")
    Call<VerifyProductResponse> getAuthenticationAPi(@Header("Authorization") String authorization, @Body HashMap<String, String> requestBody);

}
