/*
 * Request body for paged resume request records. It implements RequestEntity directly instead of
 * extending TokenRequestBody, so it declares its own token field alongside an id, page, size and
 * type.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.RequestEntity;

public class ResumeRequestRecordsRequestBody implements RequestEntity<ResumeRequestRecordsRequestBody>{

	private String id;

	private int page;

	private int size;
	
	private int type;
	
	/**
	 * The token starts null and has to be set explicitly through setToken. Page, size and type
	 * start at zero.
	 */
	private String token;

	public String getToken() {
		return token;
	}

	public ResumeRequestRecordsRequestBody setToken(String token) {
		this.token = token;
		return this;
	}

	public String getId() {
		return id;
	}

	public ResumeRequestRecordsRequestBody setId(String id) {
		this.id = id;
		return this;
	}

	public int getPage() {
		return page;
	}

	public ResumeRequestRecordsRequestBody setPage(int page) {
		this.page = page;
		return this;
	}

	public int getSize() {
		return size;
	}

	public ResumeRequestRecordsRequestBody setSize(int size) {
		this.size = size;
		return this;
	}

	public int getType() {
		return type;
	}

	public ResumeRequestRecordsRequestBody setType(int type) {
		this.type = type;
		return this;
	}
}
