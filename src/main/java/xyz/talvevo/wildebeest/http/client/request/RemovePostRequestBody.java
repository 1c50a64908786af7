/*
 * Request body naming a post by atom id and group id. Both are plain strings stored as given, and
 * each setter returns this so the two calls can be chained.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class RemovePostRequestBody extends TokenRequestBody<RemovePostRequestBody>{

    private String atomId;

    private String groupId;

    public String getAtomId() {
        return atomId;
    }

    public RemovePostRequestBody setAtomId(String atomId) {
        this.atomId = atomId;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public RemovePostRequestBody setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }
}
