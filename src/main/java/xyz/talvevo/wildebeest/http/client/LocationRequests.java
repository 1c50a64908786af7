/*
 * Static wrappers over LocationHttpClients. Each gets a client for LOCATION_URI, serializes the
 * RequestEntity and calls the matching endpoint with the caller's headers. It then returns the
 * boolean from Request.request.
 */
package xyz.talvevo.wildebeest.http.client;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import xyz.talvevo.wildebeest.baidumap.util.Location;
import xyz.talvevo.wildebeest.http.request.RequestEntity;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;
import xyz.talvevo.wildebeest.retrofit.Request;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

/**
 * 地理位置
 */
public class LocationRequests {

    /**
     * The callback is typed as HttpResponseBody<Location>, so it receives the single Location that
     * the add endpoint returns.
     */
    public static <T extends RequestEntity> boolean add(Map<String, String> headers, T entity,
             ResultCallBack<HttpResponseBody<Location>> callback) throws Exception {
        LocationHttpClients client = Request.create(LocationHttpClients.LOCATION_URI, LocationHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);

        // Caller headers are combined with the interface's fixed JSON headers.
        MyCall<HttpResponseBody<Location>> call = client.add(headers, body);
        return  Request.request(call, callback);
    }

    /**
     * Same sequence as add, but the callback receives a List<Location>.
     */
    public static <T extends RequestEntity> boolean list(Map<String, String> headers, T entity,
                                                    ResultCallBack<HttpResponseBody<List<Location>>> callback) throws Exception {
        LocationHttpClients client = Request.create(LocationHttpClients.LOCATION_URI, LocationHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody<List<Location>>> call = client.list(headers, body);
        return  Request.request(call, callback);
    }

}
