/*
 * Runs a Facebook login through SellanorCache for the facebook_id in argv[0] on the app's
 * activity. The email string the listener receives, not a JSON response, is dispatched as the
 * level of a FACEBOOK_LOGIN_EVENT.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorCache;
import com.sellanor.listener.FacebookNotifyListener;

public class CacheFacebookLoginFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {
			String facebook_id = argv[0].getAsString();
			
			SellanorCache.getInstance().facebookLogin(context.getActivity(), facebook_id, 
					new FacebookNotifyListener() {
				
				@Override
				public void result(String email) {
					context.dispatchStatusEventAsync(AneConfig.FACEBOOK_LOGIN_EVENT, email);
				}
			});
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}

		return null;
	}

}
