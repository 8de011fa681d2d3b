package com.sellanor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class Util {

	/** The portal's address: the system property sellanor.host, else the one the SDK names. */
	public static String host() {
		// Read on every call, so changing the property redirects the next request.
		return System.getProperty("sellanor.host", "http://203.0.113.10");
	}

	/** Logs an error that the SDK has caught. */
	public static void sendMessage(String message, String className, Exception exception) {
		Log.e(className, String.valueOf(message), exception);
	}

	/** This device's id: made once, then kept in the SDK's preferences. */
	public static String getUUID(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("sellanor_device", Context.MODE_PRIVATE);
		// An empty stored value counts as no id, so a new one is made.
		String uuid = preferences.getString("uuid", "");
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before it is returned.
			preferences.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	/** The id named name of the given type in packageName's R class, 0 when there is none. */
	public static int getResourseIdByName(String packageName, String type, String name) {
		try {
			// Reads a static field of the nested class R$type by reflection; for example "string"
			// and "status_102" read R$string.status_102. Any failure answers 0.
			return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public static void PopupMessage(Activity activity, String message) {
		// The OK button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/** Shows the message of a portal status (the string status_STATUS), else the status itself. */
	public static void PopupStatusMessage(Activity activity, String status) {
		// Looks in the application's own R class, so status "102" looks for the string status_102.
		int id = getResourseIdByName(activity.getApplicationContext().getPackageName(), "string", "status_" + status);
		PopupMessage(activity, id == 0 ? status : activity.getString(id));
	}
}
