/*
 * Serializable group record: a long createAt, the strings id, group_name, poster_id, face, website
 * and desc, and an int state, each with a getter and a fluent setter. Its fields match those of
 * AccountInfo.GroupItem apart from GroupItem's updateAt, though the two classes share no code and
 * nothing here copies values between them.
 */
package xyz.talvevo.wildebeest.http.client.response;

import java.io.Serializable;

public class AtomGroup implements Serializable {

    /**
     * Long stamp that reads 0 until set; this class applies no unit or conversion to it.
     */
    private long createAt;
    private String id;
    private String group_name;
    private String poster_id;
    private String face;
    private String website;
    private String desc;
    /**
     * Reads 0 until set; this class gives its values no meaning.
     */
    private int state;

    public long getCreateAt() {
        return createAt;
    }

    public AtomGroup setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public String getId() {
        return id;
    }

    public AtomGroup setId(String id) {
        this.id = id;
        return this;
    }

    public String getGroup_name() {
        return group_name;
    }

    public AtomGroup setGroup_name(String group_name) {
        this.group_name = group_name;
        return this;
    }

    public String getPoster_id() {
        return poster_id;
    }

    public AtomGroup setPoster_id(String poster_id) {
        this.poster_id = poster_id;
        return this;
    }

    public String getFace() {
        return face;
    }

    public AtomGroup setFace(String face) {
        this.face = face;
        return this;
    }

    public String getWebsite() {
        return website;
    }

    public AtomGroup setWebsite(String website) {
        this.website = website;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public AtomGroup setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public int getState() {
        return state;
    }

    public AtomGroup setState(int state) {
        this.state = state;
        return this;
    }

    /**
     * Prints six fields and leaves out id and createAt, so two groups that differ only in those
     * two fields print identically.
     */
    @Override
    public String toString() {
        return "AtomGroup{" +
                "group_name='" + group_name + '\'' +
                ", poster_id='" + poster_id + '\'' +
                ", face='" + face + '\'' +
                ", website='" + website + '\'' +
                ", desc='" + desc + '\'' +
                ", state=" + state +
                '}';
    }
}
