/*
 * Checks that the msg function of the context LogExtension creates writes its string argument to
 * the Android log under the tag LogExtension, read back through Robolectric's ShadowLog.
 */
package com.sellanor.ane;

import static org.junit.Assert.assertEquals;

import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogFunctionTest {

	@Test
	public void msgWritesTheMessageToTheLog() {
		LogContext context = (LogContext) new LogExtension().createContext("");
		context.getFunctions().get("msg").call(context, new FREObject[] {FREObject.newObject("hello from the game")});

		assertEquals("hello from the game", ShadowLog.getLogsForTag("LogExtension").get(0).msg);
	}
}
