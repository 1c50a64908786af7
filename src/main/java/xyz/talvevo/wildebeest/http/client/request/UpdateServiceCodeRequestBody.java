/*
 * Request body for changing a service code, holding a new code, an old code and a pass string on
 * top of the token-bearing base body.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class UpdateServiceCodeRequestBody extends TokenRequestBody<UpdateServiceCodeRequestBody> {

    private String new_code;
    private String old_code;
    private String pass;

    public String getNew_code() {
        return new_code;
    }

    /**
     * Each setter returns this, so all three values can be set in one chained expression.
     */
    public UpdateServiceCodeRequestBody setNew_code(String new_code) {
        this.new_code = new_code;
        return this;
    }

    public String getOld_code() {
        return old_code;
    }

    public UpdateServiceCodeRequestBody setOld_code(String old_code) {
        this.old_code = old_code;
        return this;
    }

    public String getPass() {
        return pass;
    }

    public UpdateServiceCodeRequestBody setPass(String pass) {
        this.pass = pass;
        return this;
    }
}
