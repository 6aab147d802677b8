// Part of the game server stand-in (see GameServer): one request read back into named values, the
// way valsaro.AndroidNetwork.HttpDownloader writes it. Form pairs are "k=v;" unescaped, after the
// path ("?") for GET and as the body for POST; a POST may first carry multipart parts whose
// payloads are deflated with zlib. A value or part named "uploaded" is a JsonParser object whose
// entries become values of their own. The ad server's calls are URL-encoded "k=v&k=v" forms.
package com.valsaro.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import valsaro.parser.JsonParseException;
import valsaro.parser.JsonParser;

final class ServerRequest {
	// Values are not escaped, so a pair ends only at a ';' that is followed by the next key or the end.
	private static final Pattern PAIR = Pattern.compile("([A-Za-z0-9_]+)=(.*?);(?=[A-Za-z0-9_]+=|$)", Pattern.DOTALL);
	private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

	private final HashMap<String, Object> values = new HashMap<String, Object>();

	ServerRequest(HttpExchange exchange, boolean urlEncoded) throws IOException, DataFormatException, JsonParseException {
		byte[] body = readAll(exchange.getRequestBody());
		if (urlEncoded) {
			for (String pair : new String(body, "UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			return;
		}
		String query;
		if (exchange.getRequestMethod().equals("GET")) {
			query = exchange.getRequestURI().getRawQuery();
		} else {
			int pos = 0;
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data"))
				pos = readParts(body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
			query = new String(body, pos, body.length - pos, "UTF-8");
		}
		if (query != null) {
			Matcher pair = PAIR.matcher(query);
			while (pair.find())
				values.put(pair.group(1), pair.group(2));
		}
		Object uploaded = values.remove("uploaded");
		if (uploaded != null)
			values.putAll((Map<String, Object>) JsonParser.parse((String) uploaded));
	}

	Object get(String key) {
		return values.get(key);
	}

	String string(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * Each part is "--B\r\n", a header ending in an empty line, the deflated payload and
	 * "\r\n--B--\r\n". Returns where the form pairs after the last part begin.
	 */
	private int readParts(byte[] body, String boundary) throws IOException, DataFormatException {
		byte[] open = ("--" + boundary + "\r\n").getBytes("UTF-8");
		byte[] close = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
		byte[] headerEnd = "\r\n\r\n".getBytes("UTF-8");
		int pos = 0;
		while (startsWith(body, open, pos)) {
			int dataStart = indexOf(body, headerEnd, pos) + headerEnd.length;
			int dataEnd = indexOf(body, close, dataStart);
			if (dataStart < headerEnd.length || dataEnd < 0)
				throw new IOException("broken multipart body");
			Matcher name = PART_NAME.matcher(new String(body, pos, dataStart - pos, "UTF-8"));
			if (!name.find())
				throw new IOException("multipart part without a name");
			values.put(name.group(1), inflate(body, dataStart, dataEnd - dataStart));
			pos = dataEnd + close.length;
		}
		return pos;
	}

	private static String inflate(byte[] data, int offset, int length) throws IOException, DataFormatException {
		Inflater inflater = new Inflater();
		inflater.setInput(data, offset, length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!inflater.finished()) {
			int n = inflater.inflate(buffer);
			if (n == 0 && inflater.needsInput())
				throw new DataFormatException("truncated part");
			out.write(buffer, 0, n);
		}
		inflater.end();
		return out.toString("UTF-8");
	}

	private static boolean startsWith(byte[] data, byte[] pattern, int from) {
		if (from + pattern.length > data.length)
			return false;
		for (int i = 0; i < pattern.length; i++)
			if (data[from + i] != pattern[i])
				return false;
		return true;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		for (int i = from; i + pattern.length <= data.length; i++)
			if (startsWith(data, pattern, i))
				return i;
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
