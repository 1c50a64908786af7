/*
 * Request body naming one poster by id, with a setter that returns this so it can be chained after
 * construction.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class ListAtomsUserRequestBody extends TokenRequestBody<ListAtomsUserRequestBody>{

    private String posterId;

    public String getPosterId() {
        return posterId;
    }

    public ListAtomsUserRequestBody setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }
}
