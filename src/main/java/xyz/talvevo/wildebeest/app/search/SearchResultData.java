/*
 * Mutable, chainable holder for one search session: the result items, the page index to request
 * next and the query text. SearchViewHolder resets and advances these fields, and
 * SearchResultAdapter reads the items.
 */
package xyz.talvevo.wildebeest.app.search;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.HomeItem;

public class SearchResultData {

    private List<HomeItem> items;
    private int page;
    private String searchText = "";

    public int getPage() {
        return page;
    }

    public SearchResultData setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * Creates the list on first access, including after setItems(null), so callers can clear it or
     * add to it without null checks.
     */
    public List<HomeItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public SearchResultData setItems(List<HomeItem> items) {
        this.items = items;
        return this;
    }

    public String getSearchText() {
        return searchText;
    }

    public SearchResultData setSearchText(String searchText) {
        this.searchText = searchText;
        return this;
    }
}
