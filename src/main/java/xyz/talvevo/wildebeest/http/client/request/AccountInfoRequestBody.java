/*
 * Request body carrying one account identifier. It extends TokenRequestBody with itself as the
 * type argument, and its setter returns this so calls can be chained.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class AccountInfoRequestBody extends TokenRequestBody<AccountInfoRequestBody> {

    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public AccountInfoRequestBody setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }
}
