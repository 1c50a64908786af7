/*
 * Request body carrying a new nickname in name. name starts as an empty string, so getName returns
 * a non-null value until a setter stores null.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class UpdateNicknameRequestBody extends TokenRequestBody<UpdateNicknameRequestBody>{
    private String name = "";

    public String getName() {
        return name;
    }

    public UpdateNicknameRequestBody setName(String name) {
        this.name = name;
        return this;
    }
}
