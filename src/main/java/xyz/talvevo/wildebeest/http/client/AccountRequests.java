/*
 * Static entry points for account operations, each following the same three steps against the user
 * service. A client for AccountHttpClients is obtained from Request.create with ACCOUNT_URI, and
 * the caller's RequestEntity is turned into a body by Request.createRequestBody. The matching
 * interface method is then called with the caller's headers. The resulting MyCall and the callback
 * go to Request.request, and its boolean is returned unchanged. No state is kept between calls, so
 * the methods can be called in any order; any exception from the Request helpers propagates
 * through the throws clause.
 */
package xyz.talvevo.wildebeest.http.client;

import java.util.Map;

import okhttp3.RequestBody;

import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.request.RequestEntity;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;
import xyz.talvevo.wildebeest.retrofit.Request;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

/**
 * 账号操作
 */
public class AccountRequests {
    /**
     * 用户登录
     * @param headers 请求头携带信息
     * @param entity 请求实体类
     * @param callback 回调函数
     */
    public static <T extends RequestEntity> boolean signin(Map<String, String> headers, T entity,
                                                           ResultCallBack<HttpResponseBody<UserInformation>> callback) throws Exception {
        // A client is requested on every call and this class holds no instance, so any reuse is up
        // to Request.create.
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        // The entity must be fully populated before this point; its serialized form is the whole
        // request body, and nothing is added to it in this class.
        RequestBody body = Request.createRequestBody(entity);
        // Caller headers are merged with the fixed JSON headers declared on the interface method.
        MyCall<HttpResponseBody<UserInformation>> call = client.signin(headers, body);
        // The callback type must match the call's response type,
        // HttpResponseBody<UserInformation>, or this line will not compile. The return value is
        // whatever Request.request reports.
        return Request.request(call, callback);
    }

    /**
     * Same steps as signin, but the reply is the raw HttpResponseBody, so the callback gets no
     * typed payload.
     */
    public static <T extends RequestEntity> boolean signup(Map<String, String> headers, T entity,
                                                           ResultCallBack<HttpResponseBody> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody> call = client.signup(headers, body);
        return Request.request(call, callback);
    }

    /**
     * The entity is serialized the same way as in signin. The reply stays untyped.
     */
    public static <T extends RequestEntity> boolean updatePassword(Map<String, String> headers, T entity,
                                                                   ResultCallBack<HttpResponseBody> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody> call = client.updatePassword(headers, body);
        return Request.request(call, callback);
    }

    /**
     * Posts to the retrive_pass path declared on the interface; apart from that path it is
     * identical to updatePassword.
     */
    public static <T extends RequestEntity> boolean retrivePassword(Map<String, String> headers, T entity,
                                                                   ResultCallBack<HttpResponseBody> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody> call = client.retrivePassword(headers, body);
        return Request.request(call, callback);
    }

    /**
     * This method and the next three hand a ResultCallBack<String> to Request.request, because
     * their interface methods return MyCall<String>.
     */
    public static <T extends RequestEntity> boolean updateUsername(Map<String, String> headers, T entity,
                                                                   ResultCallBack<String> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<String> call = client.updateUsername(headers, body);
        return Request.request(call, callback);
    }

    /**
     * disable_user and enable_user are the same except for the endpoint path they invoke through
     * the client.
     */
    public static <T extends RequestEntity> boolean disable_user(Map<String, String> headers, T entity,
                                                                 ResultCallBack<String> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<String> call = client.disable_user(headers, body);
        return Request.request(call, callback);
    }

    public static <T extends RequestEntity> boolean enable_user(Map<String, String> headers, T entity,
                                                                ResultCallBack<String> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<String> call = client.enable_user(headers, body);
        return Request.request(call, callback);
    }

    /**
     * The path account repeats the last segment already present in ACCOUNT_PATH; the reply is
     * delivered as a String.
     */
    public static <T extends RequestEntity> boolean account(Map<String, String> headers, T entity,
                                                            ResultCallBack<String> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<String> call = client.account(headers, body);
        return Request.request(call, callback);
    }

    /**
     * Posts to exists and delivers the reply as a String, like the three methods before it.
     */
    public static <T extends RequestEntity> boolean exists(Map<String, String> headers, T entity,
                                                           ResultCallBack<String> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<String> call = client.exists(headers, body);
        return Request.request(call, callback);
    }

    /**
     * updateNickname, updateServiceCode and feed return to the untyped HttpResponseBody callback
     * used by signup.
     */
    public static <T extends RequestEntity> boolean updateNickname(Map<String, String> headers, T entity,
                                                                   ResultCallBack<HttpResponseBody> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody> call = client.updateNickname(headers, body);
        return Request.request(call, callback);
    }

    public static <T extends RequestEntity> boolean updateServiceCode(Map<String, String> headers, T entity,
                                                                      ResultCallBack<HttpResponseBody> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody> call = client.updateServiceCode(headers, body);
        return Request.request(call, callback);
    }

    /**
     * feed follows the same client, body, call and request sequence as every other method here.
     */
    public static <T extends RequestEntity> boolean feed(Map<String, String> headers, T entity,
                                                         ResultCallBack<HttpResponseBody> callback) throws Exception {
        AccountHttpClients client = Request.create(AccountHttpClients.ACCOUNT_URI, AccountHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody> call = client.feed(headers, body);
        return Request.request(call, callback);
    }
}
