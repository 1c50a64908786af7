/*
 * Retrofit interface for the classify endpoints of the atom service. Its base URI joins
 * Urls.HOST_NAME, SERVICE_NAME, the V1 version and classify with File.separator, and ends in a
 * separator.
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

import xyz.talvevo.wildebeest.http.client.response.AtomClassify;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;

/**
 * 说说分类
 */
public interface AtomClassifyHttpClients {

    // 服务名称
    String SERVICE_NAME = "atom-service";
    // 接口版本1
    String ATOM_CLASSIFYPATH = SERVICE_NAME + File.separator + Urls.ApiVersion.V1.getVersion() + File.separator + "classify";
    // URL
    String ATOM_CLASSIFY_URI = Urls.HOST_NAME + File.separator + ATOM_CLASSIFYPATH + File.separator;

    /**
     * Posts JSON with caller headers and reads a list of AtomClassify wrapped in HttpResponseBody.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("list")
    MyCall<HttpResponseBody<List<AtomClassify>>> list(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
