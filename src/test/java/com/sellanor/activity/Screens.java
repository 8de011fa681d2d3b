/*
 * Helpers that find the SDK's views and strings by resource name in the com.sellanor package, type
 * into and read EditText fields, and read the latest alert's message through Robolectric's
 * shadows.
 */
package com.sellanor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.sellanor.util.Util;

import org.robolectric.shadows.ShadowAlertDialog;

/** What a user sees and types on the SDK's screens. */
final class Screens {

	private Screens() {
	}

	static View view(Activity screen, String id) {
		return screen.findViewById(Util.getResourseIdByName("com.sellanor", "id", id));
	}

	static String text(Activity screen, String id) {
		// The view must be an EditText, or the cast throws ClassCastException.
		return ((EditText) view(screen, id)).getText().toString();
	}

	static void type(Activity screen, String id, String text) {
		((EditText) view(screen, id)).setText(text);
	}

	static String string(Activity screen, String name) {
		return screen.getString(Util.getResourseIdByName("com.sellanor", "string", name));
	}

	/** The message of the alert shown last, or null. */
	static String shownMessage() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
