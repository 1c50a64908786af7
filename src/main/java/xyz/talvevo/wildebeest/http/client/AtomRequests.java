/*
 * Static wrappers over AtomHttpClients for single atoms and atom lists. Each method asks
 * Request.create for a client on ATOM_URI and serializes the caller's RequestEntity with
 * Request.createRequestBody. It then calls the interface method of the same name with the caller's
 * headers and returns the boolean from Request.request. The callback's type must match the
 * interface's response type exactly, and exceptions from the helpers propagate through throws
 * Exception.
 */
package xyz.talvevo.wildebeest.http.client;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import xyz.talvevo.wildebeest.http.client.response.AccountInfo;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.AtomViewRecord;
import xyz.talvevo.wildebeest.http.request.RequestEntity;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;
import xyz.talvevo.wildebeest.retrofit.Request;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

/**
 * 说说
 */
public class AtomRequests {

    /**
     * Requests one AtomInformation; besides the headers, the entity's serialized form is the only
     * input sent.
     */
    public static <T extends RequestEntity> boolean info(Map<String, String> headers, T entity,
                                             ResultCallBack<HttpResponseBody<AtomInformation>> callback) throws Exception {
        // A client is requested anew on every call; this class keeps none.
        AtomHttpClients client = Request.create(AtomHttpClients.ATOM_URI, AtomHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody<AtomInformation>> call = client.info(headers, body);
        return  Request.request(call, callback);
    }

    /**
     * add posts to the new path and hands the callback an untyped HttpResponseBody with no typed
     * payload.
     */
    public static <T extends RequestEntity> boolean add(Map<String, String> headers, T entity,
                                             ResultCallBack<HttpResponseBody> callback) throws Exception {
        AtomHttpClients client = Request.create(AtomHttpClients.ATOM_URI, AtomHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody> call = client.add(headers, body);
        return  Request.request(call, callback);
    }

    /**
     * listByUser and myPost take the same callback type, a List<AccountInfo.AtomItem> in
     * HttpResponseBody. They differ only in the endpoint, list_user versus mypost.
     */
    public static <T extends RequestEntity> boolean listByUser(Map<String, String> headers, T entity,
                                                         ResultCallBack<HttpResponseBody<List<AccountInfo.AtomItem>>> callback) throws Exception {
        AtomHttpClients client = Request.create(AtomHttpClients.ATOM_URI, AtomHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody<List<AccountInfo.AtomItem>>> call = client.listByUser(headers, body);
        return  Request.request(call, callback);
    }

    /**
     * Same steps as listByUser, against the mypost path.
     */
    public static <T extends RequestEntity> boolean myPost(Map<String, String> headers, T entity,
                                                         ResultCallBack<HttpResponseBody<List<AccountInfo.AtomItem>>> callback) throws Exception {
        AtomHttpClients client = Request.create(AtomHttpClients.ATOM_URI, AtomHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody<List<AccountInfo.AtomItem>>> call = client.myPost(headers, body);
        return  Request.request(call, callback);
    }

    /**
     * remove mirrors add: same body handling and untyped reply, but a different path.
     */
    public static <T extends RequestEntity> boolean remove(Map<String, String> headers, T entity,
                                                       ResultCallBack<HttpResponseBody> callback) throws Exception {
        AtomHttpClients client = Request.create(AtomHttpClients.ATOM_URI, AtomHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody> call = client.remove(headers, body);
        return  Request.request(call, callback);
    }

    /**
     * Delivers the view records as a List<AtomViewRecord>; how failures reach the callback is
     * decided by Request.request.
     */
    public static <T extends RequestEntity> boolean viewRecord(Map<String, String> headers, T entity,
                                                           ResultCallBack<HttpResponseBody<List<AtomViewRecord>>> callback) throws Exception {
        AtomHttpClients client = Request.create(AtomHttpClients.ATOM_URI, AtomHttpClients.class);
        RequestBody body = Request.createRequestBody(entity);
        MyCall<HttpResponseBody<List<AtomViewRecord>>> call = client.viewRecord(headers, body);
        return  Request.request(call, callback);
    }

}
