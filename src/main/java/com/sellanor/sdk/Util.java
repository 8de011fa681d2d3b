/*
 * Copies three ad keys from the application's manifest meta-data into static fields, which stay
 * null until loadDataFromMetadata has run.
 */
package com.sellanor.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/** The ad keys that the game's manifest gives in its application's meta-data. */
public class Util {

	public static String appsFlyerKey;
	public static String chartBoostAppId;
	public static String chartBoostAppSignature;

	public static void loadDataFromMetadata(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Bundle.getString gives null for any key the manifest does not declare.
			appsFlyerKey = metaData.getString("appsFlyerKey");
			chartBoostAppId = metaData.getString("chartBoostAppId");
			chartBoostAppSignature = metaData.getString("chartBoostAppSignature");
		} catch (PackageManager.NameNotFoundException e) {
			// Only a missing package is caught here; it is logged and the fields keep whatever
			// values they held before.
			Log.e(Util.class.getName(), e.getMessage(), e);
		}
	}
}
