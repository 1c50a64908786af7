/*
 * Request body carrying one Resume entity. buildResume turns a ResumeInfo response object into a
 * fresh Resume, which the caller then stores with setResume.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.entity.Resume;
import xyz.talvevo.wildebeest.http.client.response.ResumeInfo;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class NewResumeRequestBody extends TokenRequestBody<NewResumeRequestBody>{
	private Resume resume;

	public Resume getResume() {
		return resume;
	}

	/**
	 * Returns nothing, unlike the chaining setters in the sibling request bodies, so it has to be
	 * called as its own statement.
	 */
	public void setResume(Resume resume) {
		this.resume = resume;
	}
	
	/**
	 * Copies twelve values from resumeInfo into a new Resume and returns it. It does not store the
	 * result in this body or read the body's own resume field. A null resumeInfo throws
	 * NullPointerException at the first getter call.
	 */
	public Resume buildResume(ResumeInfo resumeInfo){
		Resume resume = new Resume();
		resume.setAddress(resumeInfo.getAddress());
		resume.setDeclare(resumeInfo.getDeclare());
		resume.setDefaultResume(resumeInfo.getDefaultResume());
		resume.setDesc(resumeInfo.getDesc());
		resume.setEmail(resumeInfo.getEmail());
		resume.setFirstName(resumeInfo.getFirstName());
		resume.setSurName(resumeInfo.getSurName());
		resume.setSkill(resumeInfo.getSkill());
		resume.setGender(resumeInfo.getGender());
		resume.setKeyword(resumeInfo.getKeyword());
		resume.setPhone(resumeInfo.getPhone());
		resume.setResumeName(resumeInfo.getResumeName());
		return resume;
	}

	/**
	 * Relies on Resume's own toString for the nested value. An unset resume prints as resume=null.
	 */
	@Override
	public String toString() {
		return "NewResumeRequestBody{" +
				"resume=" + resume +
				'}';
	}
}
