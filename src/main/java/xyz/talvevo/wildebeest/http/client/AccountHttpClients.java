/*
 * Declares the account endpoints of the user service as a Retrofit interface, along with the
 * constants that form its base URI. SERVICE_NAME, the V1 version string from Urls and the account
 * segment are joined with File.separator into ACCOUNT_PATH. ACCOUNT_URI puts Urls.HOST_NAME in
 * front and adds a trailing separator, so each @POST name is resolved relative to that base. Every
 * method is a JSON POST that takes caller headers and a prebuilt body. AccountRequests builds the
 * client from ACCOUNT_URI and invokes these methods.
 */
package xyz.talvevo.wildebeest.http.client;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;

/**
 * 账号接口
 */
public interface AccountHttpClients {
    // 服务名称
    String SERVICE_NAME = "user-service";
    // 认证模块接口版本1
    String ACCOUNT_PATH = SERVICE_NAME + File.separator + Urls.ApiVersion.V1.getVersion() + File.separator + "account";
    // URL
    String ACCOUNT_URI = Urls.HOST_NAME + File.separator + ACCOUNT_PATH + File.separator;

    /**
     * The fixed JSON headers apply to every call, and the map's entries are added per call. The
     * body passes through unchanged because it is already a RequestBody. Only signin declares a
     * typed payload, UserInformation.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("signin")
    MyCall<HttpResponseBody<UserInformation>> signin(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("signup")
    MyCall<HttpResponseBody> signup(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("up_pass")
    MyCall<HttpResponseBody> updatePassword(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("retrive_pass")
    MyCall<HttpResponseBody> retrivePassword(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * From here through exists the reply is declared as a plain String, so callbacks receive a
     * String instead of the HttpResponseBody wrapper.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("up_username")
    MyCall<String> updateUsername(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("disable_user")
    MyCall<String> disable_user(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("enable_user")
    MyCall<String> enable_user(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("account")
    MyCall<String> account(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("exists")
    MyCall<String> exists(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * These last three go back to the untyped HttpResponseBody, like signup.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("up_nick")
    MyCall<HttpResponseBody> updateNickname(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("up_code")
    MyCall<HttpResponseBody> updateServiceCode(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("feed")
    MyCall<HttpResponseBody> feed(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
