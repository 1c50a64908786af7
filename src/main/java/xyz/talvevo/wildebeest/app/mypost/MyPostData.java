/*
 * Holds the paging state for the user's posts: the next zero-based page to request and all items
 * loaded so far, shared by fragment and adapter.
 */
package xyz.talvevo.wildebeest.app.mypost;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.AccountInfo;

public class MyPostData {

    private int page;
    private final List<AccountInfo.AtomItem> atomItems = new ArrayList<>();


    public int getPage() {
        return page;
    }

    public MyPostData setPage(final int page) {
        this.page = page;
        return this;
    }

    public List<AccountInfo.AtomItem> getAtomItems() {
        return atomItems;
    }

}
