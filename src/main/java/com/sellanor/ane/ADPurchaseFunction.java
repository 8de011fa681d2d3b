/*
 * Reports a purchase amount, passed from ActionScript as a string in argv[0], to the ad SDK for
 * the app's activity; errors are only printed and nothing is returned.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorAD;

public class ADPurchaseFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] argv) {
		
		try {
			String money = argv[0].getAsString();
			
			SellanorAD.purchase(context.getActivity(), money);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
