/*
 * Flattens JSON into HashMaps. toMap copies each top-level key and turns nested objects, arrays
 * and JSON null into their JSON text. parseList applies toMap to every object in an array string.
 */
package net.zallenor.ddp.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON转换：对象转成HashMap，嵌套的对象和数组保存为JSON文本
 */
public class JsonUtil {

	public static HashMap<String, Object> toMap(JSONObject json) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = json.opt(key);
			// JSONObject.NULL becomes the string "null", so callers never see the sentinel object;
			// numbers, strings and booleans are kept as they are.
			if (value instanceof JSONObject || value instanceof JSONArray || value == JSONObject.NULL) {
				value = value.toString();
			}
			map.put(key, value);
		}
		return map;
	}

	/** 解析JSON数组，格式不对时返回null */
	public static ArrayList<HashMap<String, Object>> parseList(String jsonArray) {
		try {
			JSONArray array = new JSONArray(jsonArray);
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws for an element that is not an object, so a single such
				// element makes the whole call return null.
				list.add(toMap(array.getJSONObject(i)));
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
