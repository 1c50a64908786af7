/*
 * Holds a short summary of one resume as a mutable bean whose setters return this for chaining.
 * Its resumeName, defaultResume, createAt, updateAt and keyword fields also appear in ResumeInfo,
 * and it adds an id that ResumeInfo lacks. Neither class converts to the other.
 */
package xyz.talvevo.wildebeest.http.client.response;

public class ResumeItem {
    private String id;
    private String resumeName;
    /**
     * Any int is accepted; it reads 0 when never set.
     */
    private int defaultResume;
    private long createAt;
    private long updateAt;
    private String keyword;

    public String getId() {
        return id;
    }

    public ResumeItem setId(String id) {
        this.id = id;
        return this;
    }

    public String getResumeName() {
        return resumeName;
    }

    public ResumeItem setResumeName(String resumeName) {
        this.resumeName = resumeName;
        return this;
    }

    public int getDefaultResume() {
        return defaultResume;
    }

    public ResumeItem setDefaultResume(int defaultResume) {
        this.defaultResume = defaultResume;
        return this;
    }

    public long getCreateAt() {
        return createAt;
    }

    public ResumeItem setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public ResumeItem setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public ResumeItem setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * Prints all six fields; id, resumeName and keyword are single-quoted, and the numbers are
     * not.
     */
    @Override
    public String toString() {
        return "ResumeItem{" +
                "id='" + id + '\'' +
                ", resumeName='" + resumeName + '\'' +
                ", defaultResume=" + defaultResume +
                ", createAt=" + createAt +
                ", updateAt=" + updateAt +
                ", keyword='" + keyword + '\'' +
                '}';
    }
}
