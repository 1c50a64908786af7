/*
 * Holds the record list, page number and layout flag that NotificationsAdapter reads on every
 * count, type and bind.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.PostResumeItem;

public class NotificationsData {
    private List<PostResumeItem> dataes;
    private int page;

    /**
     * In NotificationsAdapter, 0 and 1 pick the two row layouts; any other value makes it report
     * no rows.
     */
    private int flag=0;

    public List<PostResumeItem> getDataes() {
        // Created lazily so callers never get null, even after setDataes(null).
        if(dataes==null){
            dataes=new ArrayList<>();
        }
        return dataes;
    }
    
    public NotificationsData setDataes(List<PostResumeItem> dataes) {
        this.dataes = dataes;
        return this;
    }

    
    public int getPage() {
        return page;
    }
    
    public NotificationsData setPage(int page) {
        this.page = page;
        return this;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
