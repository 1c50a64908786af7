/*
 * Holds the fixed row labels and the loaded resume shared by the activity and the adapter; the
 * label order matches the adapter's value indexes.
 */
package xyz.talvevo.wildebeest.app.resume;

import xyz.talvevo.wildebeest.http.client.response.ResumeInfo;

public class ResumeData {
    private final String[] labels = {"姓名", "关键词", "手机号", "邮箱", "声明", "性别", "介绍", "地址"};
    /**
     * Null until the resume request succeeds; the adapter counts no rows while it is null.
     */
    private ResumeInfo resume;

    public ResumeInfo getResume() {
        return resume;
    }

    public ResumeData setResume(ResumeInfo resume) {
        this.resume = resume;
        return this;
    }

    public String[] getLabels() {
        return labels;
    }
}
