/*
 * Request body naming one group by its id string. The setter stores the id without checking it and
 * returns this, so it can be chained.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class AtomGroupDetailRequestBody extends TokenRequestBody<AtomGroupDetailRequestBody>{

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public AtomGroupDetailRequestBody setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }
}
