/*
 * Lets ActionScript trigger the ad SDK's activation on the app's activity without reading any
 * arguments; an exception is only printed, and the call returns null.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorAD;

public class ADActivateFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] argv) {
		try {
			
			SellanorAD.activate(context.getActivity());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
