/*
 * Carries a resume's fields as plain getters and setters, and is Serializable, so a whole resume
 * can be put in an Intent or Bundle as an extra. Strings stay null and ints stay 0 until set, so
 * an unfilled resume sends those defaults.
 */
package xyz.talvevo.wildebeest.entity;

import java.io.Serializable;

/**
 * A resume as the new and update requests send it; the fields are named as in ResumeInfo.
 */
public class Resume implements Serializable {
    /**
     * Id of the owning user; null until the caller sets it.
     */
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
     * An int code whose values aren't defined here; an unset resume carries 0.
     */
    private int gender;
    private String keyword;
    private String skill;
    /**
     * An int flag rather than a boolean; 0 when unset.
     */
    private int defaultResume;

    public String getPosterId() {
        return posterId;
    }

    /**
     * Setters return void, unlike the chaining request bodies, so each field is set in its own
     * statement.
     */
    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getDefaultResume() {
        return defaultResume;
    }

    public void setDefaultResume(int defaultResume) {
        this.defaultResume = defaultResume;
    }
}
