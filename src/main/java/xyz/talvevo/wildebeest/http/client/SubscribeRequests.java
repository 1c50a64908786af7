/*
 * Static helpers for the subscribe endpoints. Each one creates a SubscribeHttpClients proxy on
 * SUBSCRIBE_URI, converts the entity with Request.createRequestBody and gets the matching call
 * with args as headers. It then hands that call and the callback to Request.request and returns
 * its boolean.
 */
package xyz.talvevo.wildebeest.http.client;

import java.util.List;
import java.util.Map;

import xyz.talvevo.wildebeest.http.client.response.SubscribeItem;
import xyz.talvevo.wildebeest.http.request.RequestEntity;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.Request;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

public class SubscribeRequests {

	/**
	 * Named list here but bound to the client's subscribes method and path, which is why its
	 * callback takes a list of SubscribeItem.
	 */
	public static <T extends RequestEntity> boolean list(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody<List<SubscribeItem>>> resultCallBack)
			throws Exception {

		return Request.request(Request.create(SubscribeHttpClients.SUBSCRIBE_URI, SubscribeHttpClients.class)
				.subscribes(args, Request.createRequestBody(requestBody)), resultCallBack);
	}

	public static <T extends RequestEntity> boolean subscribe(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody> resultCallBack)
			throws Exception {

		return Request.request(Request.create(SubscribeHttpClients.SUBSCRIBE_URI, SubscribeHttpClients.class)
				.subscribe(args, Request.createRequestBody(requestBody)), resultCallBack);

	}

	public static <T extends RequestEntity> boolean unsubscribe(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody> resultCallBack)
			throws Exception {

		return Request.request(Request.create(SubscribeHttpClients.SUBSCRIBE_URI, SubscribeHttpClients.class)
				.unsubscribe(args, Request.createRequestBody(requestBody)), resultCallBack);

	}

}
