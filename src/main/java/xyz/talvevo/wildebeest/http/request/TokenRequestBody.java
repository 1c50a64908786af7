/*
 * Holds an id and a token for a request body; both setters return this so calls chain, and both
 * fields stay null until set.
 */
package xyz.talvevo.wildebeest.http.request;

public class TokenRequestBody<T extends RequestEntity> implements RequestEntity<T> {
    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public TokenRequestBody<T> setId(String id) {
        this.id = id;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TokenRequestBody<T> setToken(String token) {
        this.token = token;
        return this;
    }



}
