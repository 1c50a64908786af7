/*
 * Static helpers that run each resume endpoint. Every method creates a ResumeHttpClients proxy on
 * RESUME_URI, serializes the entity with Request.createRequestBody and gets the same-named call
 * with args as headers. It then passes that call and the callback to Request.request and returns
 * what that reports. Results reach the caller only through the callback, whose type must match the
 * endpoint's payload, such as ResumeInfo for resume or a list of ResumeItem for resumes. Nothing
 * is cached, so each call builds its own client.
 */
package xyz.talvevo.wildebeest.http.client;

import java.util.List;
import java.util.Map;

import xyz.talvevo.wildebeest.http.client.response.PostResumeItem;
import xyz.talvevo.wildebeest.http.client.response.ResumeInfo;
import xyz.talvevo.wildebeest.http.client.response.ResumeItem;
import xyz.talvevo.wildebeest.http.request.RequestEntity;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.Request;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

public class ResumeRequests {

	/**
	 * Posts to the new path, and the callback gets a raw HttpResponseBody, so any data in it is
	 * untyped.
	 */
	public static <T extends RequestEntity> boolean add(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody> resultCallBack) throws Exception {
		return Request.request(
				Request.create(ResumeHttpClients.RESUME_URI, ResumeHttpClients.class).add(args, Request.createRequestBody(requestBody)),
				resultCallBack);
	}

	/**
	 * remove and removeRecord hit different paths, remove and delete_record, so choose by endpoint
	 * and not by the similar names.
	 */
	public static <T extends RequestEntity> boolean remove(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody> resultCallBack) throws Exception {
		return Request.request(
				Request.create(ResumeHttpClients.RESUME_URI, ResumeHttpClients.class).remove(args, Request.createRequestBody(requestBody)),
				resultCallBack);
	}

	public static <T extends RequestEntity> boolean update(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody> resultCallBack) throws Exception {
		return Request.request(
				Request.create(ResumeHttpClients.RESUME_URI, ResumeHttpClients.class).update(args, Request.createRequestBody(requestBody)),
				resultCallBack);

	}

	/**
	 * The callback must accept a list of PostResumeItem, not the ResumeItem list used by resumes.
	 */
	public static <T extends RequestEntity> boolean records(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody<List<PostResumeItem>>> resultCallBack) throws Exception {

		return Request.request(
				Request.create(ResumeHttpClients.RESUME_URI, ResumeHttpClients.class).records(args, Request.createRequestBody(requestBody)),
				resultCallBack);
	}
	
	public static <T extends RequestEntity> boolean resume(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody<ResumeInfo>> resultCallBack) throws Exception {
		return Request.request(
				Request.create(ResumeHttpClients.RESUME_URI, ResumeHttpClients.class).resume(args, Request.createRequestBody(requestBody)),
				resultCallBack);

	}
	
	public static <T extends RequestEntity> boolean resumes(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody<List<ResumeItem>>> resultCallBack) throws Exception {
		return Request.request(
				Request.create(ResumeHttpClients.RESUME_URI, ResumeHttpClients.class).resumes(args, Request.createRequestBody(requestBody)),
				resultCallBack);

	}
	
	public static <T extends RequestEntity> boolean removeRecord(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody> resultCallBack) throws Exception {
		return Request.request(
				Request.create(ResumeHttpClients.RESUME_URI, ResumeHttpClients.class).removeRecord(args, Request.createRequestBody(requestBody)),
				resultCallBack);

	}

	/**
	 * Grants (allow 1) or rejects (allow -1) an application to one of the caller's atoms.
	 */
	public static <T extends RequestEntity> boolean allowRecord(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody> resultCallBack) throws Exception {
		// The helper adds nothing of its own, so the decision value has to travel inside
		// requestBody.
		return Request.request(
				Request.create(ResumeHttpClients.RESUME_URI, ResumeHttpClients.class).allowRecord(args, Request.createRequestBody(requestBody)),
				resultCallBack);

	}

	/**
	 * Calls the post path; the name refers to that endpoint, since every helper here sends an HTTP
	 * POST.
	 */
	public static <T extends RequestEntity> boolean post(Map<String, String> args, T requestBody, ResultCallBack<HttpResponseBody> resultCallBack) throws Exception {
		return Request.request(
				Request.create(ResumeHttpClients.RESUME_URI, ResumeHttpClients.class).post(args, Request.createRequestBody(requestBody)),
				resultCallBack);

	}

}
