/*
 * Stand-in for the Adobe AIR runtime's FREObject: an ActionScript value handed to Java.
 * The host makes one from a string.
 */
package com.adobe.fre;

public class FREObject {

	private final Object value;

	protected FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public String getAsString() {
		if (!(value instanceof String)) {
			throw new IllegalStateException("not an ActionScript String");
		}
		return (String) value;
	}
}
