/*
 * Holds the full details of one resume as a mutable bean with sixteen fields. Each field has a
 * getter and a setter that returns this, so setters chain. Values are stored exactly as passed,
 * with nothing trimmed, validated or copied. Unset strings stay null, while the int and long
 * fields start at 0. toString lists every field except allow.
 */
package xyz.talvevo.wildebeest.http.client.response;

public class ResumeInfo {
    /**
     * Stored and returned by getAllow and setAllow, but left out of toString, so the printed form
     * never shows it.
     */
    private int allow;
    private String posterId;
    private String resumeName;
    private String firstName;
    private String surName;
    private String email;
    private String phone;
    private String declare;
    private String desc;
    private String address;
    /**
     * A raw int with default 0; this class maps it to no named values.
     */
    private int gender;
    private String keyword;
    private String skill;
    /**
     * Declared as an int, not a boolean, so any int is accepted and no range is enforced.
     */
    private int defaultResume;
    /**
     * Timestamps are plain longs defaulting to 0, with no unit conversion here.
     */
    private long createAt;
    private long updateAt;

    public int getAllow() {
        return allow;
    }

    public ResumeInfo setAllow(int allow) {
        this.allow = allow;
        return this;
    }

    public String getPosterId() {
        return posterId;
    }

    public ResumeInfo setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }

    public String getResumeName() {
        return resumeName;
    }

    public ResumeInfo setResumeName(String resumeName) {
        this.resumeName = resumeName;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public ResumeInfo setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getSurName() {
        return surName;
    }

    public ResumeInfo setSurName(String surName) {
        this.surName = surName;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public ResumeInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ResumeInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getDeclare() {
        return declare;
    }

    public ResumeInfo setDeclare(String declare) {
        this.declare = declare;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public ResumeInfo setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ResumeInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public ResumeInfo setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public ResumeInfo setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getSkill() {
        return skill;
    }

    public ResumeInfo setSkill(String skill) {
        this.skill = skill;
        return this;
    }

    public int getDefaultResume() {
        return defaultResume;
    }

    public ResumeInfo setDefaultResume(int defaultResume) {
        this.defaultResume = defaultResume;
        return this;
    }

    public long getCreateAt() {
        return createAt;
    }

    public ResumeInfo setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public ResumeInfo setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
        return this;
    }

    /**
     * Builds a single-line dump starting at posterId. String fields are wrapped in single quotes,
     * so a null one prints as 'null'. gender, defaultResume and the timestamps print as bare
     * numbers.
     */
    @Override
    public String toString() {
        return "ResumeInfo{" +
                "posterId='" + posterId + '\'' +
                ", resumeName='" + resumeName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", surName='" + surName + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", declare='" + declare + '\'' +
                ", desc='" + desc + '\'' +
                ", address='" + address + '\'' +
                ", gender=" + gender +
                ", keyword='" + keyword + '\'' +
                ", skill='" + skill + '\'' +
                ", defaultResume=" + defaultResume +
                ", createAt=" + createAt +
                ", updateAt=" + updateAt +
                '}';
    }
}
