/*
 * Request body for a paged home list, combining an integer flag, page, size and a class_id string.
 * All setters return this, so the query can be built in one chain.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class HomeListRequestBody extends TokenRequestBody<HomeListRequestBody>{

    /**
     * The three ints default to zero until set, and class_id starts null. None of them is
     * validated here.
     */
    private int flag;

    private int page;

    private int size;

    private String class_id;

    public int getFlag() {
        return flag;
    }

    public HomeListRequestBody setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public int getPage() {
        return page;
    }

    public HomeListRequestBody setPage(int page) {
        this.page = page;
        return this;
    }

    public int getSize() {
        return size;
    }

    public HomeListRequestBody setSize(int size) {
        this.size = size;
        return this;
    }

    public String getClass_id() {
        return class_id;
    }

    public HomeListRequestBody setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }
}
