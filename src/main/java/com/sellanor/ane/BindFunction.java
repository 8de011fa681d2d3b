/*
 * Binds an account through SellanorApi using six positional strings: email, password, flag, code,
 * sid and uid. It returns null at once, and the bind response JSON arrives later as the level of a
 * BIND_EVENT status event.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorApi;
import com.sellanor.listener.BindListener;
import com.sellanor.response.BindResponse;

public class BindFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {

			String email = argv[0].getAsString();
			String password = argv[1].getAsString();
			String flag = argv[2].getAsString();
			String code = argv[3].getAsString();
			String sid = argv[4].getAsString();
			String uid = argv[5].getAsString();

			SellanorApi.getInstance().bind(email, password, flag, code, sid, uid, new BindListener() {
				
				@Override
				public void result(BindResponse response) {
					context.dispatchStatusEventAsync(AneConfig.BIND_EVENT, response.getJson());
				}
			});

		} catch (Exception e) {
			// An argument error stops the call before bind is reached, so no BIND_EVENT follows.
			System.out.println(e.getStackTrace());
		}
		return null;
	}

}
