/*
 * Static helpers for the wish endpoints. Each one creates a WishhttpClients proxy on WISH_URI,
 * turns the entity into a body with Request.createRequestBody and fetches the call named like the
 * helper with args as headers. It then passes that call and the callback to Request.request and
 * returns its boolean.
 */
package xyz.talvevo.wildebeest.http.client;

import java.util.List;
import java.util.Map;

import xyz.talvevo.wildebeest.http.client.response.AddWish;
import xyz.talvevo.wildebeest.http.client.response.Wish;
import xyz.talvevo.wildebeest.http.request.RequestEntity;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.Request;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

public class WishRequests {

	public static <T extends RequestEntity> boolean list(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody<List<Wish>>> resultCallBack) throws Exception {

		return Request.request(
				Request.create(WishhttpClients.WISH_URI, WishhttpClients.class).list(args, Request.createRequestBody(requestBody)),
				resultCallBack);
	}

	/**
	 * The only helper here whose callback carries a typed single object, AddWish; remove gets a
	 * raw HttpResponseBody and list gets a list of Wish.
	 */
	public static <T extends RequestEntity> boolean add(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody<AddWish>> resultCallBack) throws Exception {

		return Request.request(
				Request.create(WishhttpClients.WISH_URI, WishhttpClients.class).add(args, Request.createRequestBody(requestBody)),
				resultCallBack);

	}

	public static <T extends RequestEntity> boolean remove(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody> resultCallBack) throws Exception {

		return Request.request(
				Request.create(WishhttpClients.WISH_URI, WishhttpClients.class).remove(args, Request.createRequestBody(requestBody)),
				resultCallBack);
	}

}
