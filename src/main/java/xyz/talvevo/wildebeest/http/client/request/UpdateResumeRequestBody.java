/*
 * Carries a resume update on top of the token-bearing base body: one resume field with a getter
 * and a setter, plus a helper that builds a fresh ResumeWithId from a ResumeInfo response. The
 * helper does not store what it builds, so a caller fills this body by passing the returned object
 * to setResume.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.entity.ResumeWithId;
import xyz.talvevo.wildebeest.http.client.response.ResumeInfo;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class UpdateResumeRequestBody extends TokenRequestBody<UpdateResumeRequestBody> {

    private ResumeWithId resume;

    public ResumeWithId getResume() {
        return resume;
    }

    public void setResume(ResumeWithId resume) {
        this.resume = resume;
    }

    /**
     * Copies twelve fields one by one into a new object and returns it without touching
     * this.resume; a null resumeInfo throws NullPointerException at the first getter call.
     */
    public ResumeWithId buildResume(ResumeInfo resumeInfo) {
        ResumeWithId res = new ResumeWithId();
        res.setAddress(resumeInfo.getAddress());
        res.setDeclare(resumeInfo.getDeclare());
        res.setDefaultResume(resumeInfo.getDefaultResume());
        res.setDesc(resumeInfo.getDesc());
        res.setEmail(resumeInfo.getEmail());
        res.setFirstName(resumeInfo.getFirstName());
        res.setSurName(resumeInfo.getSurName());
        res.setSkill(resumeInfo.getSkill());
        res.setGender(resumeInfo.getGender());
        res.setKeyword(resumeInfo.getKeyword());
        res.setPhone(resumeInfo.getPhone());
        res.setResumeName(resumeInfo.getResumeName());
        return res;
    }

    @Override
    public String toString() {
        return "UpdateResumeRequestBody{" +
                "resume=" + resume +
                '}';
    }
}
