/*
 * Bean of a revoke answer's status and raw JSON; every setter takes a String, as
 * JsonHelper.toJavaBean passes.
 */
package com.sellanor.response;

public class RevokeBindResponse {

	private String status;
	private String json;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
