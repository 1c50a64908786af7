/*
 * Flat record holding an atom name and id, a group id, a poster id and a long create_time, each
 * with a getter and a setter that returns this for chaining.
 */
package xyz.talvevo.wildebeest.http.client.response;

public class AtomViewRecord {

    /**
     * All four strings start as the empty string, so their getters return "" rather than null
     * until a setter stores some other value, null included.
     */
    private String atom_name = "";
    private String atom_id = "";
    private String group_id = "";
    /**
     * The only numeric field; it reads 0 until set and is printed without quotes by toString.
     */
    private long create_time;
    private String poster_id = "";

    public String getGroup_id() {
        return group_id;
    }

    public AtomViewRecord setGroup_id(String group_id) {
        this.group_id = group_id;
        return this;
    }

    public String getAtom_name() {
        return atom_name;
    }

    public AtomViewRecord setAtom_name(String atom_name) {
        this.atom_name = atom_name;
        return this;
    }

    public String getAtom_id() {
        return atom_id;
    }

    public AtomViewRecord setAtom_id(String atom_id) {
        this.atom_id = atom_id;
        return this;
    }

    public long getCreate_time() {
        return create_time;
    }

    public AtomViewRecord setCreate_time(long create_time) {
        this.create_time = create_time;
        return this;
    }

    public String getPoster_id() {
        return poster_id;
    }

    public AtomViewRecord setPoster_id(String poster_id) {
        this.poster_id = poster_id;
        return this;
    }

    /**
     * Strings appear in single quotes, so a field still at its default prints as atom_name=''.
     */
    @Override
    public String toString() {
        return "AtomViewRecord{" +
                "atom_name='" + atom_name + '\'' +
                ", atom_id='" + atom_id + '\'' +
                ", group_id='" + group_id + '\'' +
                ", create_time=" + create_time +
                ", poster_id='" + poster_id + '\'' +
                '}';
    }
}
