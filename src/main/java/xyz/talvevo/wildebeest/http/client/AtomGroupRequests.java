/*
 * Static wrappers over AtomGroupHttpClients, one per endpoint. Each gets a client for
 * ATOM_GROUP_URI from Request.create and serializes the RequestEntity with
 * Request.createRequestBody. It then calls the matching interface method with the caller's headers
 * and returns the boolean from Request.request. No state is shared, so the calls are independent
 * of each other.
 */
package xyz.talvevo.wildebeest.http.client;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import xyz.talvevo.wildebeest.http.client.response.AtomGroup;
import xyz.talvevo.wildebeest.http.client.response.AtomGroupDetail;
import xyz.talvevo.wildebeest.http.request.RequestEntity;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;
import xyz.talvevo.wildebeest.retrofit.Request;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

/**
 * 分组说说
 */
public class AtomGroupRequests {

    /**
     * Calls the interface method add, which posts to the new path; the callback receives the
     * untyped HttpResponseBody.
     */
    public static <T extends RequestEntity> boolean add(Map<String, String> headers, T entity,
                                             ResultCallBack<HttpResponseBody> callback) throws Exception {
        AtomGroupHttpClients client = Request.create(AtomGroupHttpClients.ATOM_GROUP_URI, AtomGroupHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody> call = client.add(headers, body);
        return  Request.request(call, callback);
    }

    /**
     * The callback's type parameter must equal the interface's List<AtomGroup> response type for
     * this to compile.
     */
    public static <T extends RequestEntity> boolean list(Map<String, String> headers, T entity,
                                                         ResultCallBack<HttpResponseBody<List<AtomGroup>>> callback) throws Exception {
        AtomGroupHttpClients client = Request.create(AtomGroupHttpClients.ATOM_GROUP_URI, AtomGroupHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody<List<AtomGroup>>> call = client.list(headers, body);
        return  Request.request(call, callback);
    }

    /**
     * Fetches one AtomGroupDetail; apart from the headers, the only input the service receives is
     * the entity's serialized form.
     */
    public static <T extends RequestEntity> boolean detail(Map<String, String> headers, T entity,
                                                         ResultCallBack<HttpResponseBody<AtomGroupDetail>> callback) throws Exception {
        AtomGroupHttpClients client = Request.create(AtomGroupHttpClients.ATOM_GROUP_URI, AtomGroupHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody<AtomGroupDetail>> call = client.detail(headers, body);
        return  Request.request(call, callback);
    }

}
