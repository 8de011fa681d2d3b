/*
 * Forwards one event name from ActionScript, argv[0], to the ad SDK's custom events for the app's
 * activity; a missing or non-string argument is caught and only printed.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorAD;

public class ADCustomEventFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] argv) {
		try {
			String event = argv[0].getAsString();
			
			SellanorAD.customEvents(context.getActivity(), event);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
