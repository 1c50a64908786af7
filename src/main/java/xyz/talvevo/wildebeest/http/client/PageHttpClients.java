/*
 * Retrofit interface for the page endpoints of the atom service. PAGE_URI joins Urls.HOST_NAME,
 * SERVICE_NAME, the V1 version and page with File.separator. It reuses response types from other
 * clients, AccountInfo and AtomClassify, and adds HomeItem for the home list and search.
 */
package xyz.talvevo.wildebeest.http.client;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import xyz.talvevo.wildebeest.http.client.response.AccountInfo;
import xyz.talvevo.wildebeest.http.client.response.AtomClassify;
import xyz.talvevo.wildebeest.http.client.response.HomeItem;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;

/**
 * 主页信息
 */
public interface PageHttpClients {

    // 服务名称
    String SERVICE_NAME = "atom-service";
    // 接口版本1
    String PAGE_PATH = SERVICE_NAME + File.separator + Urls.ApiVersion.V1.getVersion() + File.separator + "page";
    // URL
    String PAGE_URI = Urls.HOST_NAME + File.separator + PAGE_PATH + File.separator;

    /**
     * Returns one AccountInfo, the type whose nested AtomItem the atom list endpoints use.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("accountinfo")
    MyCall<HttpResponseBody<AccountInfo>> accountinfo(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * home replies with a List<AtomClassify>, the same shape as the classify list endpoint.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("home")
    MyCall<HttpResponseBody<List<AtomClassify>>> home(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * home_list and search share the same request and reply shape, a List<HomeItem>; only the path
     * differs.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("home_list")
    MyCall<HttpResponseBody<List<HomeItem>>> homeList(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("search")
    MyCall<HttpResponseBody<List<HomeItem>>> search(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
