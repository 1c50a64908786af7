package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

/**
 * Asks for the locations of one poster; posterId is null until set.
 */
public class ListLocationRequestBody extends TokenRequestBody<ListLocationRequestBody> {

    private String posterId;

    public String getPosterId() {
        return posterId;
    }

    public ListLocationRequestBody setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }
}
