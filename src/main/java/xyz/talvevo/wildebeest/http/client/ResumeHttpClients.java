/*
 * Retrofit interface for the resume endpoints of atom-service. RESUME_URI is the base URL, and
 * every method is a JSON POST whose relative path resolves against it. Callers pass extra headers
 * in the map and an already-built body. Each method returns a MyCall typed by the expected
 * payload, or a raw HttpResponseBody when no data is read back, and ResumeRequests pairs one
 * static helper with each method.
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

import xyz.talvevo.wildebeest.http.client.response.PostResumeItem;
import xyz.talvevo.wildebeest.http.client.response.ResumeInfo;
import xyz.talvevo.wildebeest.http.client.response.ResumeItem;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.MyCall;

public interface ResumeHttpClients {

	static final String SERVICE_NAME = "atom-service";

	static final String RESUME_PATH = SERVICE_NAME + File.separator + Urls.ApiVersion.V1.getVersion() + File.separator + "resume";

	/**
	 * The trailing separator matters because a relative path such as new resolves under the base
	 * as a directory only when the base ends with a slash. With / as separator, add posts to
	 * HOST_NAME followed by /atom-service/v1/resume/new.
	 */
	static final String RESUME_URI = Urls.HOST_NAME + File.separator + RESUME_PATH + File.separator;

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("new")
	MyCall<HttpResponseBody> add(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	/**
	 * The entries of the headers map are sent alongside the two fixed headers declared in the
	 * annotation.
	 */
	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("list")
	MyCall<HttpResponseBody<List<ResumeItem>>> resumes(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("find_one")
	MyCall<HttpResponseBody<ResumeInfo>> resume(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("delete_record")
	MyCall<HttpResponseBody> removeRecord(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	/**
	 * Posts the poster's decision on an application record to allow.
	 */
	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("allow")
	MyCall<HttpResponseBody> allowRecord(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("update")
	MyCall<HttpResponseBody> update(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	/**
	 * Reads back PostResumeItem entries, a different item type from the ResumeItem list that
	 * resumes returns.
	 */
	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("records")
	MyCall<HttpResponseBody<List<PostResumeItem>>> records(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("remove")
	MyCall<HttpResponseBody> remove(@HeaderMap Map<String, String> headers, @Body RequestBody body);

	@Headers({ "Content-Type:application/json", "Accept:application/json" })
	@POST("post")
	MyCall<HttpResponseBody> post(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
