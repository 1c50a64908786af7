/*
 * Holds one subscription record as a mutable bean of four fields whose setters return this, so
 * they can be chained. suber_id and subat keep their names in their accessors as getSuber_id,
 * setSuber_id, getSubat and setSubat.
 */
package xyz.talvevo.wildebeest.http.client.response;

public class SubscribeItem {
    private String id;
    private String suber_id;
    private String username;
    /**
     * A plain long defaulting to 0; no unit is applied.
     */
    private long subat;

    public String getId() {
        return id;
    }

    public SubscribeItem setId(String id) {
        this.id = id;
        return this;
    }

    public String getSuber_id() {
        return suber_id;
    }

    public SubscribeItem setSuber_id(String suber_id) {
        this.suber_id = suber_id;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public SubscribeItem setUsername(String username) {
        this.username = username;
        return this;
    }

    public long getSubat() {
        return subat;
    }

    public SubscribeItem setSubat(long subat) {
        this.subat = subat;
        return this;
    }

    /**
     * Prints the three strings in single quotes and subat as a bare number.
     */
    @Override
    public String toString() {
        return "SubscribeItem{" +
                "id='" + id + '\'' +
                ", suber_id='" + suber_id + '\'' +
                ", username='" + username + '\'' +
                ", subat=" + subat +
                '}';
    }
}
