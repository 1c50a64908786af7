/*
 * Request body carrying one Wish object, the same type the response package uses, with a setter
 * that returns this for chaining.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.client.response.Wish;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class AddWishRequestBody extends TokenRequestBody<AddWishRequestBody>{
    private Wish wish;

    public Wish getWish() {
        return wish;
    }

    public AddWishRequestBody setWish(Wish wish) {
        this.wish = wish;
        return this;
    }
}
