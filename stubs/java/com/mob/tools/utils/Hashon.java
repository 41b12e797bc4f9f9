// Stand-in for MobTools' com.mob.tools.utils.Hashon (Mob SDKs' utilities): HashMap to JSON and back
// (nested objects become HashMaps, arrays ArrayLists).
package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Hashon {

	public String fromHashMap(HashMap<String, Object> map) {
		return map == null ? "{}" : new JSONObject(map).toString();
	}

	public HashMap<String, Object> fromJson(String json) {
		try {
			return toMap(new JSONObject(json));
		} catch (JSONException e) {
			return new HashMap<String, Object>();
		}
	}

	private static HashMap<String, Object> toMap(JSONObject json) throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, toValue(json.get(key)));
		}
		return map;
	}

	private static Object toValue(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toValue(array.get(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
