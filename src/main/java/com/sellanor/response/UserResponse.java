/*
 * A user answer: status, uid, token and raw JSON. The login tests expect status "1" on success,
 * with uid and token also kept in the sellanor_share_key preferences.
 */
package com.sellanor.response;

public class UserResponse {

	private String status;
	private String uid;
	private String token;
	private String json;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
