/*
 * Request body holding only page and size for a paged listing. Both default to zero, and each
 * setter returns this.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class MyPostAtomsRequestBody extends TokenRequestBody<MyPostAtomsRequestBody>{

    private int page;

    private int size;

    public int getPage() {
        return page;
    }

    public MyPostAtomsRequestBody setPage(int page) {
        this.page = page;
        return this;
    }

    public int getSize() {
        return size;
    }

    public MyPostAtomsRequestBody setSize(int size) {
        this.size = size;
        return this;
    }
}
