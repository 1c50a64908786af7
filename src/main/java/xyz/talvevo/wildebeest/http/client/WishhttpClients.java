/*
 * Retrofit interface for the wish endpoints of atom-service. WISH_URI ends in a separator, so each
 * method's path resolves under it, for example list under /atom-service/v1/wish/. Every call is a
 * JSON POST with caller headers and a prebuilt RequestBody.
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

import xyz.talvevo.wildebeest.http.client.response.AddWish;
import xyz.talvevo.wildebeest.http.client.response.Wish;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;

public interface WishhttpClients {

	static final String SERVICE_NAME = "atom-service";

	/**
	 * Only V1 is defined, so this segment is v1 unless setVersion ran before this interface first
	 * initialized.
	 */
	static final String WISH_PATH = SERVICE_NAME + File.separator + Urls.ApiVersion.V1.getVersion() + File.separator + "wish";

	static final String WISH_URI = Urls.HOST_NAME + File.separator + WISH_PATH + File.separator;

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("add")
	MyCall<HttpResponseBody<AddWish>> add(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("list")
	MyCall<HttpResponseBody<List<Wish>>> list(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("remove")
	MyCall<HttpResponseBody> remove(@HeaderMap Map<String, String> headers, @Body RequestBody body);

}
