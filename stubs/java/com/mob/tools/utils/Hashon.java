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

	private static HashMap<String, Object> toMap(JSONObject o) throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = o.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, toValue(o.get(key)));
		}
		return map;
	}

	private static Object toValue(Object v) throws JSONException {
		if (v instanceof JSONObject) {
			return toMap((JSONObject) v);
		}
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++) {
				list.add(toValue(a.get(i)));
			}
			return list;
		}
		return v == JSONObject.NULL ? null : v;
	}
}
