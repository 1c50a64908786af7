/*
 * Holds the list screen's paging state: the next page number to request and the groups loaded so
 * far. getGroupList never returns null because it creates an empty list on first use, so callers
 * can clear it or append to it directly.
 */
package xyz.talvevo.wildebeest.app.grouplist;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.AtomGroup;

public class GroupListData {

    private int                 page;

    private List<AtomGroup> groupList;

    public int getPage() {
        return page;
    }

    public GroupListData setPage(int page) {
        this.page = page;
        return this;
    }

    public List<AtomGroup> getGroupList() {
        if (this.groupList == null) {
            this.groupList = new ArrayList<>();
        }
        return groupList;
    }

    public GroupListData setGroupList(List<AtomGroup> groupList) {
        this.groupList = groupList;
        return this;
    }
}
