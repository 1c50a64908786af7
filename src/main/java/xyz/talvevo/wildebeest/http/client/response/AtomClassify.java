/*
 * Serializable classification record with a name, a desc, an int enabled and an id, each with a
 * getter and a setter that returns this for chaining.
 */
package xyz.talvevo.wildebeest.http.client.response;

import java.io.Serializable;

public class AtomClassify implements Serializable {

    private String name;
    private String desc;
    /**
     * An int rather than a boolean; it reads 0 until set, and this class gives its values no
     * meaning.
     */
    private int enabled;
    private String id;

    public String getName() {
        return name;
    }

    public AtomClassify setName(String name) {
        this.name = name;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public AtomClassify setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public int getEnabled() {
        return enabled;
    }

    public AtomClassify setEnabled(int enabled) {
        this.enabled = enabled;
        return this;
    }

    public String getId() {
        return id;
    }

    public AtomClassify setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "AtomClassify{" +
                "name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", enabled=" + enabled +
                ", id='" + id + '\'' +
                '}';
    }
}
