/*
 * Stand-in for the Facebook SDK's entry point (sign-in and app-events service, not rebuilt).
 * Keeps the application id; sdkInitialize takes it from the application's meta-data
 * com.facebook.sdk.ApplicationId when none was set.
 */
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class FacebookSdk {

	private static String applicationId;

	private FacebookSdk() {
	}

	public static void setApplicationId(String id) {
		applicationId = id;
	}

	public static String getApplicationId() {
		return applicationId;
	}

	public static void sdkInitialize(Context context) {
		if (applicationId == null) {
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				if (info.metaData != null) {
					applicationId = info.metaData.getString("com.facebook.sdk.ApplicationId");
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.w("FacebookSdk", e);
			}
		}
		Log.i("FacebookSdk", "sdkInitialize " + applicationId);
	}
}
