/*
 * Bean for a parameter lookup: value holds the parameter's text, status reads "0" when the key is
 * unknown, and json keeps the whole answer.
 */
package com.sellanor.response;

public class ParamResponse {

	private String status;
	private String value;
	private String json;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
