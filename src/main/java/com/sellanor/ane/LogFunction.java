package com.sellanor.ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class LogFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] argv) {
		// Any failure, including a missing argument, is printed, and the call returns null either
		// way.
		try {
			// Takes one string and writes it to the Android log.
			String message = argv[0].getAsString();
			Log.i("LogExtension", message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

}
