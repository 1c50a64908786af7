/*
 * Request body pairing an atom id with a resume id. The two chaining setters can be called in
 * either order, and an unset id stays null.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class PostResumeRequestBody extends TokenRequestBody<PostResumeRequestBody> {

	private String atomId;
	
	private String resumeId;
	
	public String getResumeId() {
		return resumeId;
	}

	public PostResumeRequestBody setResumeId(String resumeId) {
		this.resumeId = resumeId;
		return this;
	}

	public String getAtomId() {
		return atomId;
	}

	public PostResumeRequestBody setAtomId(String atomId) {
		this.atomId = atomId;
		return this;
	}
}
