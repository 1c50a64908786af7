/*
 * Holds one item of a post-resume response as a plain mutable bean with fourteen private fields.
 * Each field has a getter and a setter that stores its argument unchanged and returns this, so
 * calls chain, as in new PostResumeItem().setRecordId(r).setCommission(c). No setter validates or
 * copies its input, so null strings and a null commission are kept as given. Unset strings stay
 * null, and the int and long fields start at 0.
 */
package xyz.talvevo.wildebeest.http.client.response;

import java.math.BigDecimal;

public class PostResumeItem {
    /**
     * Primitive int, so it reads 0 until set; the class gives no meaning to any particular value.
     */
    private int allow;
    private String posterId;
    private String recordId;// 简历记录
    private String groupName;// 公司名称
    private String atomId;// 职位ID
    private String groupId;// 公司id
    private String atomName;// 工作名称
    private String username;
    /**
     * createAt and updateAt are plain longs defaulting to 0; no unit or epoch is applied or
     * checked here.
     */
    private long createAt;
    private long updateAt;
    private String resumeId;
    /**
     * BigDecimal keeps the amount exact, with no binary rounding. It stays null until
     * setCommission is called, and toString then prints commission=null.
     */
    private BigDecimal commission;//佣金
    private String firstName;
    private String surName;

    /**
     *
     * @return 佣金
     */
    public BigDecimal getCommission() {
        return commission;
    }

    /**
     * Stores the reference as given, with no scale or sign check, and returns this for chaining.
     */
    public PostResumeItem setCommission(BigDecimal commission) {
        this.commission = commission;
        return this;
    }

    public long getCreateAt() {
        return createAt;
    }

    public PostResumeItem setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public PostResumeItem setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public PostResumeItem setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getSurName() {
        return surName;
    }

    public PostResumeItem setSurName(String surName) {
        this.surName = surName;
        return this;
    }

    public int getAllow() {
        return allow;
    }

    public PostResumeItem setAllow(int allow) {
        this.allow = allow;
        return this;
    }

    public String getPosterId() {
        return posterId;
    }

    public PostResumeItem setPosterId(String posterId) {
        this.posterId = posterId;
        return this;
    }

    public String getRecordId() {
        return recordId;
    }

    public PostResumeItem setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public PostResumeItem setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public String getAtomId() {
        return atomId;
    }

    public PostResumeItem setAtomId(String atomId) {
        this.atomId = atomId;
        return this;
    }

    public String getResumeId() {
        return resumeId;
    }

    public PostResumeItem setResumeId(String resumeId) {
        this.resumeId = resumeId;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public PostResumeItem setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getAtomName() {
        return atomName;
    }

    public PostResumeItem setAtomName(String atomName) {
        this.atomName = atomName;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public PostResumeItem setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * Prints all fourteen fields in declaration order and wraps string fields in single quotes.
     * allow, the two timestamps and commission print unquoted.
     */
    @Override
    public String toString() {
        return "PostResumeItem{" +
                "allow=" + allow +
                ", posterId='" + posterId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", atomId='" + atomId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", atomName='" + atomName + '\'' +
                ", username='" + username + '\'' +
                ", createAt=" + createAt +
                ", updateAt=" + updateAt +
                ", resumeId='" + resumeId + '\'' +
                ", commission=" + commission +
                ", firstName='" + firstName + '\'' +
                ", surName='" + surName + '\'' +
                '}';
    }
}
