package valsaro.parser;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The project's JSON, for docs, saves and the game server's requests and replies. Objects read as
 * HashMap, arrays as ArrayList, whole numbers as Integer (Long when they do not fit), other
 * numbers as Double, null as null. Two value types have one text form each, written by serialize
 * and read back by parse as the same type:
 * <pre>
 *   java.util.Date   {"$date":1700000000000}   milliseconds since 1970-01-01 UTC
 *   byte[]           {"$data":"AAEC"}          base64
 * </pre>
 * An object whose only key is "$date" or "$data" is therefore never read as a HashMap.
 */
public final class JsonParser {
	private static final String DATE_KEY = "$date";
	private static final String DATA_KEY = "$data";

	private JsonParser() {
	}

	public static Object parse(String text) throws JsonParseException {
		if (text == null)
			throw new JsonParseException("no text");
		try {
			JSONTokener tokener = new JSONTokener(text);
			Object value = tokener.nextValue();
			if (tokener.nextClean() != 0)
				throw new JsonParseException("text after the value" + tokener);
			return toJava(value);
		} catch (JSONException e) {
			throw new JsonParseException(e.getMessage(), e);
		}
	}

	public static ArrayList parseArray(String text) throws JsonParseException {
		Object value = parse(text);
		if (!(value instanceof ArrayList))
			throw new JsonParseException("not an array");
		return (ArrayList) value;
	}

	public static ArrayList parseList(String text) throws JsonParseException {
		return parseArray(text);
	}

	public static String serialize(Object value) {
		StringBuilder out = new StringBuilder();
		try {
			write(out, value);
		} catch (IOException e) {
			// A StringBuilder never throws it.
			throw new IllegalStateException(e);
		}
		return out.toString();
	}

	public static String toJsonString(Object value) {
		return serialize(value);
	}

	public static String toJson(HashMap map) throws IOException {
		StringBuilder out = new StringBuilder();
		write(out, map);
		return out.toString();
	}

	/**
	 * The UTF-8 bytes of the text, as a request's file part carries it.
	 */
	public static byte[] encode(HashMap map) throws UnsupportedEncodingException {
		return serialize(map).getBytes("UTF-8");
	}

	private static Object toJava(Object value) throws JSONException, JsonParseException {
		if (value == JSONObject.NULL)
			return null;
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++)
				list.add(toJava(array.get(i)));
			return list;
		}
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			if (object.length() == 1 && object.has(DATE_KEY))
				return new Date(object.getLong(DATE_KEY));
			if (object.length() == 1 && object.has(DATA_KEY)) {
				try {
					return Base64.decode(object.getString(DATA_KEY), Base64.DEFAULT);
				} catch (IllegalArgumentException e) {
					throw new JsonParseException("bad base64 in " + DATA_KEY, e);
				}
			}
			HashMap map = new HashMap();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, toJava(object.get(key)));
			}
			return map;
		}
		return value;
	}

	private static void write(Appendable out, Object value) throws IOException {
		if (value == null) {
			out.append("null");
		} else if (value instanceof String) {
			out.append(JSONObject.quote((String) value));
		} else if (value instanceof Boolean || value instanceof Number) {
			// Double.toString keeps the point ("1.0"), so a Double reads back as a Double.
			out.append(value.toString());
		} else if (value instanceof Date) {
			out.append("{\"" + DATE_KEY + "\":").append(Long.toString(((Date) value).getTime())).append('}');
		} else if (value instanceof byte[]) {
			out.append("{\"" + DATA_KEY + "\":\"").append(Base64.encodeToString((byte[]) value, Base64.NO_WRAP)).append("\"}");
		} else if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
				if (!first)
					out.append(',');
				first = false;
				out.append(JSONObject.quote(String.valueOf(entry.getKey()))).append(':');
				write(out, entry.getValue());
			}
			out.append('}');
		} else if (value instanceof Collection) {
			out.append('[');
			boolean first = true;
			for (Object item : (Collection) value) {
				if (!first)
					out.append(',');
				first = false;
				write(out, item);
			}
			out.append(']');
		} else {
			throw new IllegalArgumentException("no JSON form for " + value.getClass().getName());
		}
	}
}
