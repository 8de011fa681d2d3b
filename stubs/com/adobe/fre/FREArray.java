/*
 * Stand-in for the Adobe AIR runtime's FREArray: an ActionScript Array handed to Java.
 * The host makes one from strings.
 */
package com.adobe.fre;

public class FREArray extends FREObject {

	private final FREObject[] elements;

	private FREArray(FREObject[] elements) {
		super(elements);
		this.elements = elements;
	}

	public static FREArray newArray(String... values) {
		FREObject[] elements = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			elements[i] = FREObject.newObject(values[i]);
		}
		return new FREArray(elements);
	}

	public long getLength() {
		return elements.length;
	}

	public FREObject getObjectAt(long index) {
		return elements[(int) index];
	}
}
