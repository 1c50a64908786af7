/*
 * Flat list-entry record whose first thirteen fields have the same names and types as the
 * snake_case fields of AccountInfo.AtomItem, with a poster_id added, each reached through a getter
 * and a setter that returns this for chaining. It shares no code with AtomItem, and nothing here
 * copies values between the two.
 */
package xyz.talvevo.wildebeest.http.client.response;

public class HomeItem {

    /**
     * No field has an initializer, so strings are null and numbers 0 until set; unlike in
     * AtomViewRecord, these getters can return null.
     */
    private String id;
    private String atom_name;
    private long create_time;
    private int state;
    private String face;
    private int members;
    private String group_id;
    /**
     * A double, so it reads 0.0 until set.
     */
    private double commission;
    /**
     * start_time and end_time are plain longs, stored and returned exactly as given.
     */
    private long start_time;
    private long end_time;
    private String classify_id;
    private String username;
    private String classify_name;
    /**
     * AccountInfo.AtomItem has no counterpart to this field; its accessors come first in the
     * class, while toString prints it last.
     */
    private String poster_id; // 发布者id

    public String getPoster_id() {
        return poster_id;
    }

    public HomeItem setPoster_id(String poster_id) {
        this.poster_id = poster_id;
        return this;
    }

    public String getId() {
        return id;
    }

    public HomeItem setId(String id) {
        this.id = id;
        return this;
    }

    public String getAtom_name() {
        return atom_name;
    }

    public HomeItem setAtom_name(String atom_name) {
        this.atom_name = atom_name;
        return this;
    }

    public long getCreate_time() {
        return create_time;
    }

    public HomeItem setCreate_time(long create_time) {
        this.create_time = create_time;
        return this;
    }

    public int getState() {
        return state;
    }

    public HomeItem setState(int state) {
        this.state = state;
        return this;
    }

    public String getFace() {
        return face;
    }

    public HomeItem setFace(String face) {
        this.face = face;
        return this;
    }

    public int getMembers() {
        return members;
    }

    public HomeItem setMembers(int members) {
        this.members = members;
        return this;
    }

    public String getGroup_id() {
        return group_id;
    }

    public HomeItem setGroup_id(String group_id) {
        this.group_id = group_id;
        return this;
    }

    public double getCommission() {
        return commission;
    }

    public HomeItem setCommission(double commission) {
        this.commission = commission;
        return this;
    }

    public long getStart_time() {
        return start_time;
    }

    public HomeItem setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }

    public long getEnd_time() {
        return end_time;
    }

    public HomeItem setEnd_time(long end_time) {
        this.end_time = end_time;
        return this;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public HomeItem setClassify_id(String classify_id) {
        this.classify_id = classify_id;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public HomeItem setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public HomeItem setClassify_name(String classify_name) {
        this.classify_name = classify_name;
        return this;
    }

    /**
     * Prints all fourteen fields in declaration order and quotes the strings, so an unset one
     * still appears in quotes, for example face='null'.
     */
    @Override
    public String toString() {
        return "HomeItem{" +
                "id='" + id + '\'' +
                ", atom_name='" + atom_name + '\'' +
                ", create_time=" + create_time +
                ", state=" + state +
                ", face='" + face + '\'' +
                ", members=" + members +
                ", group_id='" + group_id + '\'' +
                ", commission=" + commission +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", classify_id='" + classify_id + '\'' +
                ", username='" + username + '\'' +
                ", classify_name='" + classify_name + '\'' +
                ", poster_id='" + poster_id + '\'' +
                '}';
    }
}
