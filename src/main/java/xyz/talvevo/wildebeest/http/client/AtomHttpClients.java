/*
 * Retrofit interface for the atom endpoints of the atom service. ATOM_URI is formed from
 * Urls.HOST_NAME, SERVICE_NAME, the V1 version and atom, joined with File.separator. Each method
 * is a JSON POST with caller headers and a prebuilt body, and AtomRequests invokes them.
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
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.AtomViewRecord;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;

/**
 * 说说
 */
public interface AtomHttpClients {

    // 服务名称
    String SERVICE_NAME = "atom-service";
    // 接口版本1
    String ATOM_PATH = SERVICE_NAME + File.separator + Urls.ApiVersion.V1.getVersion() + File.separator + "atom";
    // URL
    String ATOM_URI = Urls.HOST_NAME + File.separator + ATOM_PATH + File.separator;


    /**
     * add posts to new and remove posts to remove; both return the untyped HttpResponseBody.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("new")
    MyCall<HttpResponseBody> add(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("remove")
    MyCall<HttpResponseBody> remove(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * mypost and list_user share the element type AccountInfo.AtomItem, which is nested in
     * AccountInfo.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("mypost")
    MyCall<HttpResponseBody<List<AccountInfo.AtomItem>>> myPost(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Same request and reply shape as myPost; only the path differs.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("list_user")
    MyCall<HttpResponseBody<List<AccountInfo.AtomItem>>> listByUser(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Returns a single AtomInformation record.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("info")
    MyCall<HttpResponseBody<AtomInformation>> info(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Returns a list of AtomViewRecord entries.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("view_record")
    MyCall<HttpResponseBody<List<AtomViewRecord>>> viewRecord(@HeaderMap Map<String, String> headers, @Body RequestBody body);

}
