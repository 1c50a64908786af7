/*
 * Retrofit interface for the group endpoints of the atom service. Its base URI is built like those
 * of the other clients, from Urls.HOST_NAME, SERVICE_NAME, the V1 version and group.
 * AtomGroupRequests creates it and calls its three JSON POST methods.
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

import xyz.talvevo.wildebeest.http.client.response.AtomGroup;
import xyz.talvevo.wildebeest.http.client.response.AtomGroupDetail;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;

/**
 * 分组说说
 */
public interface AtomGroupHttpClients {

    // 服务名称
    String SERVICE_NAME = "atom-service";
    // 接口版本1
    String ATOM_GROUP_PATH = SERVICE_NAME + File.separator + Urls.ApiVersion.V1.getVersion() + File.separator + "group";
    // URL
    String ATOM_GROUP_URI = Urls.HOST_NAME + File.separator + ATOM_GROUP_PATH + File.separator;

    /**
     * Returns the group list as List<AtomGroup> inside HttpResponseBody.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("list")
    MyCall<HttpResponseBody<List<AtomGroup>>> list(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * The Java name add maps to the new path; the reply is untyped.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("new")
    MyCall<HttpResponseBody> add(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Returns one AtomGroupDetail wrapped in HttpResponseBody.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("detail")
    MyCall<HttpResponseBody<AtomGroupDetail>> detail(@HeaderMap Map<String, String> headers, @Body RequestBody body);

}
