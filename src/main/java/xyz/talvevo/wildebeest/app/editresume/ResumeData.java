/*
 * Holds the resume being edited for the activity and adapter; getResume creates an empty
 * ResumeInfo whenever none is set.
 */
package xyz.talvevo.wildebeest.app.editresume;

import xyz.talvevo.wildebeest.http.client.response.ResumeInfo;

public class ResumeData {
    private ResumeInfo resume;

    public ResumeInfo getResume() {
        if (resume==null){
            resume = new ResumeInfo();
        }
        return resume;
    }

    public ResumeData setResume(ResumeInfo resume) {
        this.resume = resume;
        return this;
    }
}
