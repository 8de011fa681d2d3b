/*
 * Stand-in for the Chartboost SDK (an ad service, not rebuilt):
 * logs what it is given under the tag Chartboost.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

public class Chartboost {

	private static final String TAG = "Chartboost";

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i(TAG, "startWithAppId " + appId + " " + appSignature);
	}

	public static void setLoggingLevel(CBLogging.Level level) {
		Log.i(TAG, "setLoggingLevel " + level);
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	/** True when an ad was showing and the back press closed it; no ad shows here. */
	public static boolean onBackPressed() {
		Log.i(TAG, "onBackPressed");
		return false;
	}
}
