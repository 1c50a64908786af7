/*
 * Static helpers that start page-service calls. Each one builds a client for
 * PageHttpClients.PAGE_URI and turns the request entity into an HTTP body with
 * Request.createRequestBody. It then gets the matching call with args as headers and passes that
 * call and the callback to Request.request, returning its boolean. Nothing is kept between calls,
 * so every request creates its own client.
 */
package xyz.talvevo.wildebeest.http.client;

import java.util.List;
import java.util.Map;

import xyz.talvevo.wildebeest.http.client.response.AccountInfo;
import xyz.talvevo.wildebeest.http.client.response.AtomClassify;
import xyz.talvevo.wildebeest.http.client.response.HomeItem;
import xyz.talvevo.wildebeest.http.request.RequestEntity;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.Request;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

public class PageRequests {

	/**
	 * args becomes the header map of the call, and the parsed AccountInfo reaches the caller
	 * through resultCallBack, not through the return value.
	 */
	public static <T extends RequestEntity> boolean accountinfo(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody<AccountInfo>> resultCallBack) throws Exception {

		return Request.request(
				Request.create(PageHttpClients.PAGE_URI, PageHttpClients.class).accountinfo(args, Request.createRequestBody(requestBody)),
				resultCallBack);
	}

	public static <T extends RequestEntity> boolean home(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody<List<AtomClassify>>> resultCallBack) throws Exception {

		return Request.request(Request.create(PageHttpClients.PAGE_URI, PageHttpClients.class).home(args, Request.createRequestBody(requestBody)),
				resultCallBack);
	}

	/**
	 * Bound to the client's homeList endpoint, so the result is a list of HomeItem rather than the
	 * AtomClassify list that home yields.
	 */
	public static <T extends RequestEntity> boolean listByClassify(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody<List<HomeItem>>> resultCallBack) throws Exception {

		return Request.request(Request.create(PageHttpClients.PAGE_URI, PageHttpClients.class).homeList(args, Request.createRequestBody(requestBody)),
				resultCallBack);
	}

	public static <T extends RequestEntity> boolean search(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody<List<HomeItem>>> resultCallBack) throws Exception {

		return Request.request(Request.create(PageHttpClients.PAGE_URI, PageHttpClients.class).search(args, Request.createRequestBody(requestBody)),
				resultCallBack);
	}

}
