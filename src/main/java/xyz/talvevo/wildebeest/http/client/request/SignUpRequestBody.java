/*
 * Request body for registering a user: a username, a servicecode, a password, an enable flag and a
 * role type. Each is set through a setter that returns this.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.RequestEntity;

/**
 * @description: 用户注册
 */
public class SignUpRequestBody implements RequestEntity<SignUpRequestBody> {

    private String username;
    private String servicecode;

    private String password;

    /**
     * enable starts at 1 unless setEnable changes it, and roleType starts at Java's default of
     * zero. A caller that never sets them leaves those values in the body.
     */
    private int enable = 1;

    private int roleType;

    public String getServicecode() {
        return servicecode;
    }

    public SignUpRequestBody setServicecode(String servicecode) {
        this.servicecode = servicecode;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public SignUpRequestBody setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public SignUpRequestBody setPassword(String password) {
        this.password = password;
        return this;
    }

    public int getEnable() {
        return enable;
    }

    public SignUpRequestBody setEnable(int enable) {
        this.enable = enable;
        return this;
    }

    public int getRoleType() {
        return roleType;
    }

    public SignUpRequestBody setRoleType(int roleType) {
        this.roleType = roleType;
        return this;
    }
}
