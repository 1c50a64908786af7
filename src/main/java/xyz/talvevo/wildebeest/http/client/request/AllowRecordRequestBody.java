package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

/**
 * The poster's decision on an application record: allow 1 grants it, -1 rejects it. Setters
 * return this for chaining.
 */
public class AllowRecordRequestBody extends TokenRequestBody<AllowRecordRequestBody> {

    private String recordId;

    private int allow;

    public String getRecordId() {
        return recordId;
    }

    public AllowRecordRequestBody setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public int getAllow() {
        return allow;
    }

    public AllowRecordRequestBody setAllow(int allow) {
        this.allow = allow;
        return this;
    }
}
