/*
 * Request body naming a wish by wish_id together with an atom_id.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class RemoveWishRequestBody extends TokenRequestBody<RemoveWishRequestBody> {

    private String atom_id;

    private String wish_id;

    public String getAtom_id() {
        return atom_id;
    }

    /**
     * Returns nothing, so unlike setWish_id it cannot be chained. atom_id has to be set in its own
     * statement.
     */
    public void setAtom_id(String atom_id) {
        this.atom_id = atom_id;
    }

    public String getWish_id() {
        return wish_id;
    }

    public RemoveWishRequestBody setWish_id(String wish_id) {
        this.wish_id = wish_id;
        return this;
    }
}
