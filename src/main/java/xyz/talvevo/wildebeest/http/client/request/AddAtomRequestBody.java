/*
 * Request body that wraps one AtomInformation object, the same type the response package defines,
 * so a value read from a response can be placed in a request.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class AddAtomRequestBody extends TokenRequestBody<AddAtomRequestBody> {
    private AtomInformation atom;

    public AtomInformation getAtom() {
        return atom;
    }

    /**
     * Stores the reference as given, null included, and returns this for chaining.
     */
    public AddAtomRequestBody setAtom(AtomInformation atom) {
        this.atom = atom;
        return this;
    }
}
