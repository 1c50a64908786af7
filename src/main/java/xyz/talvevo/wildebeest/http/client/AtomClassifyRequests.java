/*
 * Wraps AtomClassifyHttpClients.list in one static call for callers that hold a RequestEntity.
 */
package xyz.talvevo.wildebeest.http.client;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import xyz.talvevo.wildebeest.http.client.response.AtomClassify;
import xyz.talvevo.wildebeest.http.request.RequestEntity;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;
import xyz.talvevo.wildebeest.retrofit.Request;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

/**
 * 说说分类
 */
public class AtomClassifyRequests {

    /**
     * Builds a client for ATOM_CLASSIFY_URI, serializes the entity with Request.createRequestBody,
     * and prepares the list call with the caller's headers. It returns the boolean from
     * Request.request, and exceptions from these helpers propagate to the caller.
     */
    public static <T extends RequestEntity> boolean list(Map<String, String> headers, T entity,
                                                         ResultCallBack<HttpResponseBody<List<AtomClassify>>> callback) throws Exception {
        AtomClassifyHttpClients client = Request.create(AtomClassifyHttpClients.ATOM_CLASSIFY_URI, AtomClassifyHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody<List<AtomClassify>>> call = client.list(headers, body);
        return Request.request(call, callback);
    }
}
