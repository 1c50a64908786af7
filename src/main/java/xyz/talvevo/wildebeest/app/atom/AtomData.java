/*
 * Holds the atom details last loaded from the server, so that one shared, mutable object can be
 * filled later; the setter returns this to allow chaining.
 */
package xyz.talvevo.wildebeest.app.atom;

import xyz.talvevo.wildebeest.http.client.response.AtomInformation;

public class AtomData {
    private AtomInformation atomInformation;

    public AtomInformation getAtomInformation() {
        return atomInformation;
    }

    public AtomData setAtomInformation(AtomInformation atomInformation) {
        this.atomInformation = atomInformation;
        return this;
    }
}
