/*
 * Retrofit interface for the subscribe endpoints of atom-service, with SUBSCRIBE_URI built in the
 * same way as the other clients in this package. All three methods POST JSON with caller headers
 * and a prebuilt body. Only subscribes reads data back, a list of SubscribeItem.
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

import xyz.talvevo.wildebeest.http.client.response.SubscribeItem;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;

public interface SubscribeHttpClients {

	static final String SERVICE_NAME = "atom-service";

	static final String SUBSCRIBE_PATH = SERVICE_NAME + File.separator + Urls.ApiVersion.V1.getVersion() + File.separator + "subscribe";

	static final String SUBSCRIBE_URI = Urls.HOST_NAME + File.separator + SUBSCRIBE_PATH + File.separator;

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("sub")
	MyCall<HttpResponseBody> subscribe(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("unsub")
	MyCall<HttpResponseBody> unsubscribe(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	/**
	 * The method subscribes and the path sub of subscribe differ by only a few letters, so keep
	 * them apart when editing.
	 */
	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("subscribes")
	MyCall<HttpResponseBody<List<SubscribeItem>>> subscribes(@HeaderMap Map<String, String> headers, @Body RequestBody body);

}
