/*
 * Request body for a paged group listing filtered by a poster id and an integer state. Each setter
 * returns this, so a caller can set all four values in one chain.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class AtomGroupListRequestBody extends TokenRequestBody<AtomGroupListRequestBody>{

    private String posterId;

    /**
     * Unset int fields stay at Java's default of zero. State, page and size are held as whatever
     * ints the caller stores, with no range check here.
     */
    private int state;

    private int page;

    private int size;

    public String getPosterId() {
        return posterId;
    }

    public AtomGroupListRequestBody setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }

    public int getState() {
        return state;
    }

    public AtomGroupListRequestBody setState(int state) {
        this.state = state;
        return this;
    }

    public int getPage() {
        return page;
    }

    public AtomGroupListRequestBody setPage(int page) {
        this.page = page;
        return this;
    }

    public int getSize() {
        return size;
    }

    public AtomGroupListRequestBody setSize(int size) {
        this.size = size;
        return this;
    }
}
