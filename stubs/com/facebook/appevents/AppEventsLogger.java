/*
 * Stand-in for the Facebook SDK's AppEventsLogger (app-events service, not rebuilt):
 * logs what it is given under the tag AppEventsLogger.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

	private static final String TAG = "AppEventsLogger";

	private AppEventsLogger() {
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static void activateApp(Context context) {
		Log.i(TAG, "activateApp");
	}

	public static void deactivateApp(Context context) {
		Log.i(TAG, "deactivateApp");
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
		Log.i(TAG, "logPurchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode());
	}

	public void logEvent(String eventName) {
		Log.i(TAG, "logEvent " + eventName);
	}
}
