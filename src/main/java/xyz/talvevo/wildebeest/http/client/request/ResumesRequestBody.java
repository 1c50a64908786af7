/*
 * Request body for a paged list of resumes belonging to one poster. posterId starts null, and page
 * and size start at zero until their chaining setters are called.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class ResumesRequestBody extends TokenRequestBody<ResumesRequestBody>{
    private String posterId;
    /**
     * Nothing ties page or size to a range, so values such as zero or negatives are held as given.
     */
    private int page;
    private int size;

    public String getPosterId() {
        return posterId;
    }

    public ResumesRequestBody setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }

    public int getPage() {
        return page;
    }

    public ResumesRequestBody setPage(int page) {
        this.page = page;
        return this;
    }

    public int getSize() {
        return size;
    }

    public ResumesRequestBody setSize(int size) {
        this.size = size;
        return this;
    }
}
