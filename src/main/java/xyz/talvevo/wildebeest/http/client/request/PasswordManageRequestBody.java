/*
 * Request body holding the values used for password management: a username, two password entries
 * named primaryPass and secondPass, a verification code, and the pass and oldpass values. Every
 * setter returns this, so a caller can set only the fields a given call needs and leave the rest
 * null.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class PasswordManageRequestBody extends TokenRequestBody<PasswordManageRequestBody> {

    private String username;
    private String primaryPass;
    private String secondPass;
    /**
     * serviceCode holds a verification code, and pass and oldpass each hold a password. Nothing in
     * this class compares primaryPass with secondPass or pass with oldpass.
     */
    private String serviceCode; //验证码
    private String pass; //密码
    private String oldpass; //密码


    public String getUsername() {
        return username;
    }

    public PasswordManageRequestBody setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPrimaryPass() {
        return primaryPass;
    }

    public PasswordManageRequestBody setPrimaryPass(String primaryPass) {
        this.primaryPass = primaryPass;
        return this;
    }

    public String getSecondPass() {
        return secondPass;
    }

    public PasswordManageRequestBody setSecondPass(String secondPass) {
        this.secondPass = secondPass;
        return this;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public PasswordManageRequestBody setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
        return this;
    }

    public String getPass() {
        return pass;
    }

    public PasswordManageRequestBody setPass(String pass) {
        this.pass = pass;
        return this;
    }

    public String getOldpass() {
        return oldpass;
    }

    public PasswordManageRequestBody setOldpass(String oldpass) {
        this.oldpass = oldpass;
        return this;
    }
}
