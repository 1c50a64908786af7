/*
 * Holds one wish entry as a mutable bean of six string fields. Each field has a getter and a
 * setter that returns this for chaining. group_id keeps its underscore while the other fields are
 * camelCase, and its accessors follow that name as getGroup_id and setGroup_id.
 */
package xyz.talvevo.wildebeest.http.client.response;

public class Wish {
    private String atomId;
    private String posterId;
    private String atomName;
    private String face;
    private String username;
    /**
     * Declared last but given its accessors first; toString still prints it last.
     */
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public Wish setGroup_id(String group_id) {
        this.group_id = group_id;
        return this;
    }

    public String getAtomId() {
        return atomId;
    }

    public Wish setAtomId(String atomId) {
        this.atomId = atomId;
        return this;
    }

    public String getAtomName() {
        return atomName;
    }

    public Wish setAtomName(String atomName) {
        this.atomName = atomName;
        return this;
    }

    public String getFace() {
        return face;
    }

    public Wish setFace(String face) {
        this.face = face;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public Wish setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPosterId() {
        return posterId;
    }

    public Wish setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }

    /**
     * Prints all six fields in single quotes, so a null field appears as 'null'.
     */
    @Override
    public String toString() {
        return "Wish{" +
                "atomId='" + atomId + '\'' +
                ", posterId='" + posterId + '\'' +
                ", atomName='" + atomName + '\'' +
                ", face='" + face + '\'' +
                ", username='" + username + '\'' +
                ", group_id='" + group_id + '\'' +
                '}';
    }
}
