/*
 * Retrofit interface for the location endpoints of the atom service. Its base URI joins
 * Urls.HOST_NAME, SERVICE_NAME, the V1 version and location. Replies carry the Location type from
 * the baidumap util package.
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

import xyz.talvevo.wildebeest.baidumap.util.Location;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;

/**
 * location服务
 */
public interface LocationHttpClients {

    // 服务名称
    String SERVICE_NAME = "atom-service";
    // 接口版本1
    String LOCATIOn_PATH = SERVICE_NAME + File.separator + Urls.ApiVersion.V1.getVersion() + File.separator + "location";
    // URL
    String LOCATION_URI = Urls.HOST_NAME + File.separator + LOCATIOn_PATH + File.separator;


    /**
     * add returns the Location the service sends back, wrapped in HttpResponseBody.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("add")
    MyCall<HttpResponseBody<Location>> add(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * list returns several Location values in one HttpResponseBody.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("list")
    MyCall<HttpResponseBody<List<Location>>> list(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
