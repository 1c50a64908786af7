/*
 * Request body for password retrieval carrying a username, a pass and a service_code. It
 * implements RequestEntity directly rather than extending TokenRequestBody, so it has no token
 * field of its own.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.RequestEntity;

public class RetrivePasswordRequestBody implements RequestEntity<RetrivePasswordRequestBody> {
    private String username;

    private String pass;

    /**
     * service_code keeps its underscore, so its accessors are getService_code and setService_code.
     */
    private String service_code;

    public String getUsername() {
        return username;
    }

    public RetrivePasswordRequestBody setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPass() {
        return pass;
    }

    public RetrivePasswordRequestBody setPass(String pass) {
        this.pass = pass;
        return this;
    }

    public String getService_code() {
        return service_code;
    }

    public RetrivePasswordRequestBody setService_code(String service_code) {
        this.service_code = service_code;
        return this;
    }
}
