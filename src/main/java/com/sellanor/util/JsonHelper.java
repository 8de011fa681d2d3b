package com.sellanor.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Turns the portal's JSON answers into maps and response beans. */
public class JsonHelper {

	/** The keys and values of a JSON object; JSONException when the text is not one. */
	public static Map<String, Object> toMap(String json) throws JSONException {
		return toMap(new JSONObject(json));
	}

	private static Map<String, Object> toMap(JSONObject object) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Values keep their JSON types: nested objects and arrays stay JSONObject and
			// JSONArray, not maps.
			map.put(key, object.get(key));
		}
		return map;
	}

	/** Sets each property of the bean that a key of the map names, through its setter; returns the bean. */
	public static Object toJavaBean(Object bean, Map map) {
		for (Method method : bean.getClass().getMethods()) {
			String name = method.getName();
			// The length check skips a bare "set". Every one-argument setter is considered,
			// whatever its parameter type.
			if (!name.startsWith("set") || name.length() < 4 || method.getParameterTypes().length != 1) {
				continue;
			}
			// For example, setSid gives the key "sid" and setJson gives "json".
			String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
			Object value = map.get(key);
			// JSON null counts as absent, so the property keeps its value instead of becoming the
			// text "null".
			if (value != null && value != JSONObject.NULL) {
				try {
					// Each value is passed as its text, so the number 3 arrives as "3". A setter
					// that cannot take a String fails with IllegalStateException.
					method.invoke(bean, String.valueOf(value));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return bean;
	}

	/** A JSON array of objects as a list of new beans of the given bean's class. */
	public static List<Object> toMapJavaBean(Object bean, String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		List<Object> beans = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			try {
				// Only the given bean's class is used: each element gets a new instance through
				// the public no-argument constructor. An element that is not an object throws
				// JSONException.
				beans.add(toJavaBean(bean.getClass().newInstance(), toMap(array.getJSONObject(i))));
			} catch (InstantiationException e) {
				throw new IllegalStateException(e);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return beans;
	}
}
