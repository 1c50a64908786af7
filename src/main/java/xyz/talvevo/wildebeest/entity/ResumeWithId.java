package xyz.talvevo.wildebeest.entity;

/**
 * A resume that already exists on the server.
 */
public class ResumeWithId extends Resume {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
