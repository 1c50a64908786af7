/*
 * Detailed atom record holding ids, display fields, a time range, a commission, a member count, a
 * location string and a list of Contact entries, all reached through getters and setters that
 * return this. Field names mix camelCase and snake_case as they stand. The four strings
 * group_name, atomName, username and wish_id start as the empty string, while the other strings
 * start as null, and the contacts list is created on demand by its getter.
 */
package xyz.talvevo.wildebeest.http.client.response;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.request.Contact;

public class AtomInformation {

    private String atomId;
    private String posterId;
    private String groupId;
    private String locid;
    private String classifyId;
    private int state;
    private String face;
    private String website;
    private int members;
    /**
     * A double, so it reads 0.0 until set.
     */
    private double commission;
    /**
     * createAt, startAt and endAt are plain longs that read 0 until set, and nothing in this class
     * relates startAt to endAt.
     */
    private long createAt;
    private String description;
    private long startAt;
    private long endAt;

    /**
     * These four strings start empty, so their getters return "" rather than null unless null is
     * set explicitly.
     */
    private String group_name = "";
    private String atomName = "";
    private String username = "";
    private String wish_id = "";
    /**
     * Reads 0 until set; this class gives its values no meaning.
     */
    private int allow;

    private String loc;
    /**
     * Holds Contact items from the request package and stays null until setContacts or getContacts
     * fills it.
     */
    private List<Contact> contacts;

    public int getAllow() {
        return allow;
    }

    public AtomInformation setAllow(int allow) {
        this.allow = allow;
        return this;
    }

    public String getWish_id() {
        return wish_id;
    }

    public AtomInformation setWish_id(String wish_id) {
        this.wish_id = wish_id;
        return this;
    }

    public String getGroup_name() {
        return group_name;
    }

    public AtomInformation setGroup_name(String group_name) {
        this.group_name = group_name;
        return this;
    }

    public String getAtomName() {
        return atomName;
    }

    public AtomInformation setAtomName(String atomName) {
        this.atomName = atomName;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public AtomInformation setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getAtomId() {
        return atomId;
    }

    public AtomInformation setAtomId(String atomId) {
        this.atomId = atomId;
        return this;
    }

    public String getPosterId() {
        return posterId;
    }

    public AtomInformation setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public AtomInformation setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getLocid() {
        return locid;
    }

    public AtomInformation setLocid(String locid) {
        this.locid = locid;
        return this;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public AtomInformation setClassifyId(String classifyId) {
        this.classifyId = classifyId;
        return this;
    }

    public int getState() {
        return state;
    }

    public AtomInformation setState(int state) {
        this.state = state;
        return this;
    }

    public String getFace() {
        return face;
    }

    public AtomInformation setFace(String face) {
        this.face = face;
        return this;
    }

    public String getWebsite() {
        return website;
    }

    public AtomInformation setWebsite(String website) {
        this.website = website;
        return this;
    }

    public int getMembers() {
        return members;
    }

    public AtomInformation setMembers(int members) {
        this.members = members;
        return this;
    }

    public double getCommission() {
        return commission;
    }

    public AtomInformation setCommission(double commission) {
        this.commission = commission;
        return this;
    }

    public long getCreateAt() {
        return createAt;
    }

    public AtomInformation setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public AtomInformation setDescription(String description) {
        this.description = description;
        return this;
    }

    public long getStartAt() {
        return startAt;
    }

    public AtomInformation setStartAt(long startAt) {
        this.startAt = startAt;
        return this;
    }

    public long getEndAt() {
        return endAt;
    }

    public AtomInformation setEndAt(long endAt) {
        this.endAt = endAt;
        return this;
    }

    public String getLoc() {
        return loc;
    }

    public AtomInformation setLoc(String loc) {
        this.loc = loc;
        return this;
    }

    /**
     * Lazy default: a null contacts field, whether never set or set to null, is replaced by a
     * stored empty ArrayList, and later calls return that same instance, so items added through it
     * stay in this object.
     */
    public List<Contact> getContacts() {
        if (this.contacts == null) {
            this.contacts = new ArrayList<>();
        }
        return contacts;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list appear here.
     */
    public AtomInformation setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        return this;
    }

    /**
     * Reads contacts from the field rather than through the getter, so it prints contacts=null if
     * the list was never requested. loc is printed without quotes, unlike the other strings.
     */
    @Override
    public String toString() {
        return "AtomInformation{" +
                "atomId='" + atomId + '\'' +
                ", posterId='" + posterId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", locid='" + locid + '\'' +
                ", classifyId='" + classifyId + '\'' +
                ", state=" + state +
                ", face='" + face + '\'' +
                ", website='" + website + '\'' +
                ", members=" + members +
                ", commission=" + commission +
                ", createAt=" + createAt +
                ", description='" + description + '\'' +
                ", startAt=" + startAt +
                ", endAt=" + endAt +
                ", group_name='" + group_name + '\'' +
                ", atomName='" + atomName + '\'' +
                ", username='" + username + '\'' +
                ", wish_id='" + wish_id + '\'' +
                ", allow=" + allow +
                ", loc=" + loc +
                ", contacts=" + contacts +
                '}';
    }
}
