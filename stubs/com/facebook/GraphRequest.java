/*
 * Stand-in for the Facebook SDK's GraphRequest: the me-request answers the signed-in
 * account's id, name and email (the fields asked for in the "fields" parameter).
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/**
	 * The Facebook SDK sends this over the network and calls back later; this stub calls back at
	 * once, building fields from the email.
	 */
	public void executeAsync() {
		String email = accessToken.email;
		JSONObject me = new JSONObject();
		try {
			for (String field : parameters.getString("fields", "id").split(",")) {
				if (field.equals("id")) {
					me.put("id", Integer.toString(email.hashCode() & Integer.MAX_VALUE));
				} else if (field.equals("name")) {
					int at = email.indexOf('@');
					me.put("name", at < 0 ? email : email.substring(0, at));
				} else if (field.equals("email")) {
					me.put("email", email);
				}
			}
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
		callback.onCompleted(me, new GraphResponse());
	}
}
