package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorApi;
import com.sellanor.listener.LoginListener;
import com.sellanor.response.LoginResponse;

public class LoginFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {
			// Takes six strings in the order read here. The result arrives asynchronously as
			// LOGIN_EVENT, and if reading fails no event is sent.
			String device_id = argv[0].getAsString();
			String version = argv[1].getAsString();
			String sid = argv[2].getAsString();
			String code = argv[3].getAsString();
			String email = argv[4].getAsString();
			String password = argv[5].getAsString();
			// The listener keeps the context, so the answer reaches the context that made the
			// call.
			SellanorApi.getInstance().login(device_id, version, sid, code, email, password, new LoginListener() {

				@Override
				public void result(LoginResponse loginResponse) {
					// The event's level is the response's JSON, passed on unchanged.
					context.dispatchStatusEventAsync(AneConfig.LOGIN_EVENT, loginResponse.getJson());
				}
			});
		} catch (Exception e) {
			// Too few arguments land here as well, and then the game gets no event.
			System.out.println(e.getMessage());
		}
		return null;
	}

}
