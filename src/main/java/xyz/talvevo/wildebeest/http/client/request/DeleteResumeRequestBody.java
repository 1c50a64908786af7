/*
 * Request body that names one resume to delete by its id.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

/**
 * @Description 删除简历
 * 
 */
public class DeleteResumeRequestBody extends TokenRequestBody<DeleteResumeRequestBody>{

	private String resumeId;
	
	public String getResumeId() {
		return resumeId;
	}

	public DeleteResumeRequestBody setResumeId(String resumeId) {
		this.resumeId = resumeId;
		return this;
	}

	/**
	 * Prints only resumeId, in quotes. For id r1 the result is
	 * DeleteResumeRequestBody{resumeId='r1'}, and an unset id prints as 'null'.
	 */
	@Override
	public String toString() {
		return "DeleteResumeRequestBody{" +
				"resumeId='" + resumeId + '\'' +
				'}';
	}
}
