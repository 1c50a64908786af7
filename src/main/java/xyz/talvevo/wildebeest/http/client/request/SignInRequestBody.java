/*
 * Request body with a username and password that implements RequestEntity directly and carries no
 * token.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.RequestEntity;

public class SignInRequestBody implements RequestEntity<SignInRequestBody> {

    /**
     * Both fields start as empty strings rather than null, so the getters return a non-null value
     * until a setter stores null.
     */
    private String username = "";

    private String password = "";

    public String getUsername() {
        return username;
    }

    public SignInRequestBody setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public SignInRequestBody setPassword(String password) {
        this.password = password;
        return this;
    }
}
