// Stand-in for the B4A runtime's JSONParser and JSONGenerator, over the SDK's org.json.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	/** The top-level object as a Map of raw values (java.util.Map, java.util.List, String, numbers, Boolean, null). */
	public Map NextObject() throws JSONException {
		Object v = new JSONTokener(text).nextValue();
		if (v == JSONObject.NULL)
			return null;
		if (!(v instanceof JSONObject))
			throw new JSONException("JSON object expected: " + text);
		Map m = new Map();
		m.setObject(toMap((JSONObject) v));
		return m;
	}

	private static java.util.Map<Object, Object> toMap(JSONObject o) throws JSONException {
		LinkedHashMap<Object, Object> m = new LinkedHashMap<Object, Object>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			m.put(k, toRaw(o.get(k)));
		}
		return m;
	}

	private static Object toRaw(Object v) throws JSONException {
		if (v == JSONObject.NULL)
			return null;
		if (v instanceof JSONObject)
			return toMap((JSONObject) v);
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			ArrayList<Object> l = new ArrayList<Object>(a.length());
			for (int i = 0; i < a.length(); i++)
				l.add(toRaw(a.get(i)));
			return l;
		}
		return v;
	}

	public static class JSONGenerator {
		private JSONObject json;

		public void Initialize(Map map) throws JSONException {
			json = (JSONObject) toJson(map);
		}

		public String ToString() {
			return json.toString();
		}

		public String ToPrettyString(int indent) throws JSONException {
			return json.toString(indent);
		}

		private static Object toJson(Object v) throws JSONException {
			if (v instanceof AbsObjectWrapper)
				v = ((AbsObjectWrapper<?>) v).getObject();
			if (v == null)
				return JSONObject.NULL;
			if (v instanceof java.util.Map) {
				JSONObject o = new JSONObject();
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet())
					o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
				return o;
			}
			if (v instanceof java.util.Collection) {
				JSONArray a = new JSONArray();
				for (Object x : (java.util.Collection<?>) v)
					a.put(toJson(x));
				return a;
			}
			if (v instanceof Object[]) {
				JSONArray a = new JSONArray();
				for (Object x : (Object[]) v)
					a.put(toJson(x));
				return a;
			}
			if (v instanceof Number || v instanceof Boolean || v instanceof String)
				return v;
			return String.valueOf(v);
		}
	}
}
