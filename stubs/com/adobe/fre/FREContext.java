/*
 * Stand-in for the Adobe AIR runtime's FREContext (no registry serves the AIR SDK).
 * The host (the AIR runtime; here the tests and the example) gives the context its activity
 * and receives each status event that the extension dispatches.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

	/** What the host does with a dispatched status event. */
	public interface StatusEventListener {
		void onStatusEvent(String code, String level);
	}

	private Activity activity;
	private StatusEventListener statusEventListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Delivers at once on this thread; the AIR runtime queues the event.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		if (statusEventListener != null) {
			statusEventListener.onStatusEvent(code, level);
		}
	}

	/** The host's part: the activity that the game runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** The host's part: where dispatched events go. */
	public void setStatusEventListener(StatusEventListener statusEventListener) {
		this.statusEventListener = statusEventListener;
	}
}
