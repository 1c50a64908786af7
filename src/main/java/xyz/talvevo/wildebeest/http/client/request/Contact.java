package xyz.talvevo.wildebeest.http.client.request;

import java.io.Serializable;

/**
 * A contact of an atom, written by Jackson from its getters and read back by Gson by field name.
 */
public class Contact implements Serializable {
    private String id;
    private String contact;
    private String typeId;
    private String mask;

    public String getId() {
        return id;
    }

    public Contact setId(String id) {
        this.id = id;
        return this;
    }

    public String getContact() {
        return contact;
    }

    public Contact setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public String getTypeId() {
        return typeId;
    }

    public Contact setTypeId(String typeId) {
        this.typeId = typeId;
        return this;
    }

    public String getMask() {
        return mask;
    }

    public Contact setMask(String mask) {
        this.mask = mask;
        return this;
    }
}
