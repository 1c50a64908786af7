/*
 * Request body asking for one resume's details, identified by a poster id and a resume id. Both
 * setters return this and can be chained in either order.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

/**
 * @description: 简历明细
 * 
 */

public class ResumeInfoRequestBody extends TokenRequestBody<ResumeInfoRequestBody> {

    private String posterId;

    private String resumeId;

    public String getPosterId() {
        return posterId;
    }

    public ResumeInfoRequestBody setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }

    public String getResumeId() {
        return resumeId;
    }

    public ResumeInfoRequestBody setResumeId(String resumeId) {
        this.resumeId = resumeId;
        return this;
    }
}
