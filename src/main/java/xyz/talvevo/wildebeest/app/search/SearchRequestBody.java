/*
 * Payload for one search page request, holding the query text, page index and page size. Its
 * setters return this, so they chain with the inherited setters, as SearchViewHolder does with
 * setId and setToken.
 */
package xyz.talvevo.wildebeest.app.search;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class SearchRequestBody extends TokenRequestBody<SearchRequestBody> {

    private String query;
    /**
     * Zero-based page index; SearchViewHolder sends 0 for a fresh search.
     */
    private int page;
    /**
     * Page size; SearchViewHolder's requestForSearch sends 20.
     */
    private int size;

    public String getQuery() {
        return query;
    }

    public SearchRequestBody setQuery(String query) {
        this.query = query;
        return this;
    }

    public int getPage() {
        return page;
    }

    public SearchRequestBody setPage(int page) {
        this.page = page;
        return this;
    }

    public int getSize() {
        return size;
    }

    public SearchRequestBody setSize(int size) {
        this.size = size;
        return this;
    }

}
