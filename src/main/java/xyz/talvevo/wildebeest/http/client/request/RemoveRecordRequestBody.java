/*
 * Request body locating one record by atom id, group id and record id, plus an integer type. All
 * four setters return this for chaining.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class RemoveRecordRequestBody extends TokenRequestBody<RemoveRecordRequestBody>{

    private String atomId;

    private String groupId;

    private String recordId;

    /**
     * type defaults to zero when never set. No range of values is enforced here, so it holds
     * whatever int the caller passes.
     */
    private int type;

    public int getType() {
        return type;
    }

    public RemoveRecordRequestBody setType(int type) {
        this.type = type;
        return this;
    }

    public String getRecordId() {
        return recordId;
    }

    public RemoveRecordRequestBody setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public RemoveRecordRequestBody setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getAtomId() {
        return atomId;
    }

    public RemoveRecordRequestBody setAtomId(String atomId) {
        this.atomId = atomId;
        return this;
    }
}
