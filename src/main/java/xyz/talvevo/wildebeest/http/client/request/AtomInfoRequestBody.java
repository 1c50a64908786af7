/*
 * Request body identifying an atom together with its group id and poster id. The three setters
 * return this and can be called in any order, since none of them reads another field.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class AtomInfoRequestBody extends TokenRequestBody<AtomInfoRequestBody> {

    /**
     * Each id starts null and stays null unless its setter is called.
     */
    private String atomId;

    private String groupId;

    private String posterId;

    public String getPosterId() {
        return posterId;
    }

    public AtomInfoRequestBody setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public AtomInfoRequestBody setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getAtomId() {
        return atomId;
    }

    public AtomInfoRequestBody setAtomId(String atomId) {
        this.atomId = atomId;
        return this;
    }
}
