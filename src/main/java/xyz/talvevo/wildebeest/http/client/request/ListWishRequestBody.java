/*
 * Request body for a paged wish list with a sort key. Page and size are ints, and sortBy is a free
 * string.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class ListWishRequestBody extends TokenRequestBody<ListWishRequestBody>{

    private int page;

    private int size;

    /**
     * Stored as given, with no check against any set of allowed keys. It stays null when never
     * set.
     */
    private String sortBy;

    public int getPage() {
        return page;
    }

    public ListWishRequestBody setPage(int page) {
        this.page = page;
        return this;
    }

    public int getSize() {
        return size;
    }

    public ListWishRequestBody setSize(int size) {
        this.size = size;
        return this;
    }

    public String getSortBy() {
        return sortBy;
    }

    public ListWishRequestBody setSortBy(String sortBy) {
        this.sortBy = sortBy;
        return this;
    }
}
