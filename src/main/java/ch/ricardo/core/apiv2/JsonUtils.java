/*
 * Builds one-key JSON objects and turns JSON arrays into Java lists. The int version reads each
 * element as a number. The generic version builds each element through the target class's public
 * constructor that takes a JSONObject, which is how the API model classes are filled from response
 * arrays.
 */
package ch.ricardo.core.apiv2;

import ch.ricardo.core.util.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static JSONObject nameValue(String name, String value)
			throws JSONException {

		JSONObject o = new JSONObject();
		o.put(name, value);
		return o;
	}

	public static JSONObject nameValue(String name, int value)
			throws JSONException {
		JSONObject o = new JSONObject();
		o.put(name, value);
		return o;
	}

	/**
	 * The array must be present. An element that is not a number makes getInt throw a
	 * JSONException.
	 */
	public static List<Integer> asList(JSONArray jsonArray) throws JSONException {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(jsonArray.getInt(i));
		}
		return list;
	}

	public static <E> List<E> asList(JSONArray jsonArray, Class<E> clazz) throws JSONException {
		List<E> list = new ArrayList<E>();
		// A null array, such as the result of optJSONArray for an absent key, yields an empty list
		// rather than an error.
		if (jsonArray==null) {
			return list;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			try {
				// The target class must have a public constructor taking a JSONObject. Any
				// failure, including a JSONException thrown by that constructor for a missing key,
				// is logged and rethrown as a RuntimeException naming the class.
				E e = clazz.getConstructor(JSONObject.class).newInstance(
						jsonObject);
				list.add(e);
			} catch (Exception ex) {
				LOG.e(ex);
				throw new RuntimeException("Error in " + clazz,ex);
			}
		}
		return list;
	}
}
