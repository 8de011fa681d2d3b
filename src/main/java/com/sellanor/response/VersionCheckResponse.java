/*
 * A version-check answer with status, version and raw json; VersionCheckFunction forwards only the
 * json, as VERSION_CHECK_EVENT, to the AIR side.
 */
package com.sellanor.response;

public class VersionCheckResponse {

	private String status;
	private String version;
	private String json;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
