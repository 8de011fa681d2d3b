/*
 * Starts the ad SDK with four ActionScript strings read in fixed order and answers through a
 * status event whose code is the literal "fbid".
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorAD;

public class ADInitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] argv) {
		try {
			String facebookId  = argv[0].getAsString();
			String appsFlyerKey = argv[1].getAsString();
			String chartBoostAppId = argv[2].getAsString();
			String chartBoostAppSignature = argv[3].getAsString();
			
			String fbid = SellanorAD.onCreate(context.getActivity(), facebookId, appsFlyerKey, chartBoostAppId, chartBoostAppSignature);
			
			// A null id is sent as an empty string, so the listener gets an "fbid" event in either
			// case.
			if(fbid == null){
				context.dispatchStatusEventAsync("fbid", "");
			}else{
				context.dispatchStatusEventAsync("fbid", fbid);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure is also reported under "fbid", with the exception message as the level in
			// place of an id.
			context.dispatchStatusEventAsync("fbid", e.getMessage());
		}
		return null;
	}

}
