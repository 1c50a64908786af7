/*
 * Request body holding only paging values, page and size, each set through a chaining setter.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class AtomViewRecordsRequestBody extends TokenRequestBody<AtomViewRecordsRequestBody>{

    /**
     * Both ints default to zero when never set, and no bounds are enforced here.
     */
    private int page;

    private int size;

    public int getPage() {
        return page;
    }

    public AtomViewRecordsRequestBody setPage(int page) {
        this.page = page;
        return this;
    }

    public int getSize() {
        return size;
    }

    public AtomViewRecordsRequestBody setSize(int size) {
        this.size = size;
        return this;
    }
}
