/*
 * Holds the resume list that the fragment and the adapter share by reference. getResumes never
 * returns null, because it creates an empty list when the field is null.
 */
package xyz.talvevo.wildebeest.app.resumes;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.ResumeItem;

/**
 * 个人简历页面数据
 */
public class ResumesData {
    private List<ResumeItem> resumes;

    public List<ResumeItem> getResumes() {
        if (resumes == null) {
            resumes = new ArrayList<>();
        }
        return resumes;
    }

    /**
     * Swaps the reference, so anyone holding the old list no longer sees changes.
     */
    public ResumesData setResumes(List<ResumeItem> resumes) {
        this.resumes = resumes;
        return this;
    }
}
