package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.sellanor.ane.LogExtension;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The AIR host's part, under Robolectric: an activity for the game, the extension loaded and its
 * context given that activity, each dispatched status event received, and each activity that the
 * extension starts started as Android would.
 */
public class AneHost {

	/**
	 * setup() takes the activity through create, start and resume, so the extension is given a
	 * live activity.
	 */
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final FREContext context;
	/** The dispatched status events, each as {code, level}. */
	public final List<String[]> events = new ArrayList<String[]>();
	/** The activities started, newest last. */
	public final List<Activity> started = new ArrayList<Activity>();

	public AneHost() {
		FREExtension extension = new LogExtension();
		extension.initialize();
		context = extension.createContext("");
		// The activity must be set before any function runs, since sdk_init reads it back from the
		// context.
		context.setActivity(activity);
		context.setStatusEventListener(new FREContext.StatusEventListener() {
			@Override
			public void onStatusEvent(String code, String level) {
				events.add(new String[] {code, level});
			}
		});
	}

	/** Calls the function with string arguments and waits for its answer, as await does. */
	public String[] call(long waitMillis, String name, String... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = FREObject.newObject(args[i]);
		}
		// The count is taken before the call, so an event dispatched during the call still counts
		// as its answer.
		int before = events.size();
		// An unknown function name fails here with a NullPointerException.
		context.getFunctions().get(name).call(context, objects);
		return await(before, waitMillis);
	}

	/**
	 * Runs the main looper, starting each activity asked for, until an event comes after the first
	 * `before` ones, an activity was started (a screen now waits for its user) or waitMillis pass;
	 * returns that event, or null.
	 */
	public String[] await(int before, long waitMillis) {
		long deadline = System.currentTimeMillis() + waitMillis;
		while (true) {
			// Runs what has been posted to the main looper before the events and started
			// activities are checked.
			shadowOf(Looper.getMainLooper()).idle();
			int startedBefore = started.size();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// Drains every pending start, since one idle can queue more than one activity.
			while (intent != null) {
				started.add(start(intent));
				intent = shadowOf(activity).getNextStartedActivity();
			}
			// Returns the first new event even when several came; the rest stay in events.
			if (events.size() > before) {
				return events.get(before);
			}
			// A newly started screen ends the wait at once, because its answer needs a user,
			// instead of running to the deadline.
			if (started.size() > startedBefore || System.currentTimeMillis() >= deadline) {
				return null;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag for the caller and gives up the wait.
				Thread.currentThread().interrupt();
				return null;
			}
		}
	}

	private static Activity start(Intent intent) {
		try {
			// Only explicit intents work here; an intent with no component throws a
			// NullPointerException.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
