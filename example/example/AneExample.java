package example;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

/**
 * The start: runs the extension as the AIR runtime would, against the portal stand-in.
 * It calls the functions named in the system property calls ("name|arg|arg;name|arg") in order,
 * waits for each answer and prints every status event as its code and level:
 *
 *   mvn -q test -Dtest=AneExample -Dcalls="sdk_init|game1|1.0|1;server|1000|game1"
 */
@RunWith(RobolectricTestRunner.class)
public class AneExample {

	/** The functions that send no status event. */
	private static final List<String> SILENT = Arrays.asList("msg", "ad_activate", "ad_purchase", "ad_custom", "init_purchase");

	@Test
	public void run() throws Exception {
		PortalServer portal = PortalServer.start();
		System.setProperty("sellanor.host", portal.url());
		try {
			AneHost host = new AneHost();
			for (String call : System.getProperty("calls", "").split(";")) {
				if (call.trim().isEmpty()) {
					continue;
				}
				// The -1 limit keeps trailing empty arguments, so "name|a|" passes two arguments,
				// the second one "".
				String[] parts = call.trim().split("\\|", -1);
				int before = host.events.size();
				// Silent functions wait 0 ms, so await runs the looper once and returns instead of
				// waiting for an event that never comes.
				host.call(SILENT.contains(parts[0]) ? 0 : 30000, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
				// Only the events this call added are printed, not those of earlier calls.
				for (String[] event : host.events.subList(before, host.events.size())) {
					System.out.println(event[0] + " " + event[1]);
				}
			}
		} finally {
			portal.stop();
		}
	}
}
