/*
 * Starts a login through Sellanor with no arguments. Once the listener is called, it forwards the
 * UserResponse JSON as a LOGIN2_0_EVENT status event; call itself returns null.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.Sellanor;
import com.sellanor.notify.UserNotifyListener;
import com.sellanor.response.UserResponse;

public class DoLoginFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {
			
			Sellanor.getInstance().doLogin(new UserNotifyListener() {

				@Override
				public void result(UserResponse response) {
					context.dispatchStatusEventAsync(AneConfig.LOGIN2_0_EVENT, response.getJson());
				}
			});

		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}
		return null;
	}

}
