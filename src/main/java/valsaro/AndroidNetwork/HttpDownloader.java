/*
 * Runs one HTTP request as an Android AsyncTask and reports the outcome through a RequestListener.
 * The caller adds form parameters or file parts, then calls execute with the URL. doInBackground
 * runs download, which checks connectivity and sends the request over a connection from the main
 * activity. It reads the body, inflates it with zlib when decompressResponse is set, and calls
 * Success or Fail on the worker thread. onPostExecute then calls PostDataHandle on the UI thread.
 */
package valsaro.AndroidNetwork;

import android.os.AsyncTask;

import com.valsaro.restaurantforkakao.PRActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.mcDebug;

public final class HttpDownloader extends AsyncTask implements RequestListener {
	/**
	 * Filled only when the response is not inflated; otherwise it stays null.
	 */
	public byte[] responseBytes;
	private String responseText;
	/**
	 * Name-value pairs from addParam. download joins them as name=value pairs, each followed by a
	 * semicolon.
	 */
	private ArrayList params;
	private int responseCode;
	private RequestListener listener;
	private String requestUrl;
	private String method;
	/**
	 * MultipartPart entries from addFile. When this list is non-empty, the POST body is multipart
	 * and each value must be a byte array.
	 */
	private ArrayList fileParts;
	private boolean decompressResponse;
	public final String boundary = "0xKhTmLbOuNdArY";

	public HttpDownloader(RequestListener listener, String method) {
		this.method = method;
		this.listener = listener;
		this.params = new ArrayList();
		this.fileParts = new ArrayList();
		this.responseCode = 0;
		this.decompressResponse = true;
	}

	/**
	 * Decompresses a zlib response body and decodes it as UTF-8, returning null for an empty body.
	 * A zero-byte chunk while the stream is unfinished and the inflater needs input or a
	 * dictionary means the data is truncated or unusable. That case is logged and rethrown as
	 * RuntimeException, and download's catch then reports Fail.
	 */
	private static String inflate(byte[] data, String url) {
		if (data.length <= 0) {
			return null;
		}
		String result;
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream output = new ByteArrayOutputStream(
				data.length);
		byte[] buffer = new byte[51200];
		try {
			while (true) {
				int n = inflater.inflate(buffer);
				if (n > 0) {
					output.write(buffer, 0, n);
					continue;
				}
				// A zero-byte chunk with the stream unfinished but input still pending loops again
				// for more output.
				if (n == 0) {
					if (!inflater.finished()) {
						if (inflater.needsInput() || inflater.needsDictionary())
							throw new DataFormatException("Incomplete compressed data");
						continue;
					}
					break;
				}
			}
		}

		catch (DataFormatException e) {
			mcDebug.Log("Downloader fail", "Uncompress Error " + url);
			throw new RuntimeException(e);
		} finally {
			inflater.end();
		}

		try {
			output.close();
		} catch (IOException e) {
		}
		try {
			result = output.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			System.gc();
			result = "SS";
		}
		return result;
	}

	/**
	 * Returns responseText, which remains null on every failure path, since it is set only after a
	 * 200 response.
	 */
	private String download(String[] urls) {
		// With neither Wi-Fi nor mobile connected, this records code 400 and reports Fail without
		// opening a connection.
		if (!ApiClient.isNetworkAvailable()) {
			this.requestUrl = urls[0];
			this.responseCode = 400;
			Fail(this);
			return this.responseText;
		}
		try {
			this.requestUrl = urls[0];
			mcDebug.Log("Downloader", "Start download:" + this.requestUrl);
			// Values are not URL-encoded. For example, params game=g and code=c give
			// "game=g;code=c;".
			String query = new String();
			for (NameValuePair pair : (ArrayList<NameValuePair>) this.params) {
				query = query + pair.getName() + "="
						+ pair.getValue() + ";";
			}

			String requestUri = this.requestUrl;

			// Non-POST methods append the query to the URL after "?". POST writes it into the body
			// instead.
			if (!this.method.equals("POST"))
				requestUri = requestUri + "?" + query;
			mcDebug.Error("Download", "uri = " + requestUri);

			URL uri = new URL(requestUri);

			HttpURLConnection connection = PRActivity.getConnection(uri);
			try {
				if (this.method.equals("POST")) {
					ByteArrayOutputStream body = new ByteArrayOutputStream(10000);
					// Content-Type is set here only for file uploads. A plain POST gets no
					// Content-Type from this code.
					if (this.fileParts.size() > 0)
						connection.setRequestProperty("Content-Type",
								"multipart/form-data; boundary=" + this.boundary);
					// Each part is written with its own opening and closing boundary, and its
					// value is deflated first.
					for (MultipartPart part : (ArrayList<MultipartPart>) this.fileParts) {
						body.write(
								new String("--" + this.boundary + "\r\n")
										.getBytes());
						body.write(new String(
										"Content-Disposition: form-data; name=\""
												+ part.name + "\"; filename=\""
												+ part.name + "\"\r\n\r\n")
										.getBytes());
						body.write(deflate((byte[]) part.value));
						body.write(new String("\r\n--" + this.boundary
							+ "--\r\n").getBytes());
					}
					connection.setConnectTimeout(60000);
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setInstanceFollowRedirects(false);
					connection.setRequestMethod(this.method);
					connection.setUseCaches(false);
					// The query is appended after any multipart sections, so for uploads it
					// follows the closing boundary.
					body.write(query.getBytes("UTF-8"));
					if (body.size() >= 0) {
						OutputStream out = connection.getOutputStream();
						out.write(body.toByteArray());
						out.flush();
						out.close();
					}
				} else {
					connection.setRequestMethod(this.method);
				}
				// Only status 200 counts as success. Every other code, including redirects on POST
				// since following is switched off, leads to Fail.
				this.responseCode = connection.getResponseCode();
				if (this.responseCode == 200) {
					mcDebug.Log("Downloader success", "Downloader success:" + this.requestUrl);
					mcDebug.Log("Downloader success", "Downloader success:" + this.decompressResponse);
					byte[] tempByte = readStream(connection.getInputStream());
					if (this.decompressResponse) {
						this.responseText = inflate(tempByte,
								this.requestUrl);
					} else {
						this.responseText = new String(tempByte);
						this.responseBytes = tempByte;
					}
				} else {
					mcDebug.Log("Downloader fail", "code==" + this.responseCode);
					mcDebug.Log("Downloader fail", this.requestUrl);
				}
			} finally {
				// The connection closes before any callback runs, so listeners only see the stored
				// code and text.
				connection.disconnect();
			}
			if (this.responseCode != 200) {
				mcDebug.Log("Downloader", "Fail download: HTTP connection error"+Integer.toString(this.responseCode));
				Fail(this);
			} else {
				Success(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mcDebug.Warning("Network","ERRRRRRRR");
			mcDebug.Error("Downloader fail", e.toString());
			Fail(this);
		}
		return this.responseText;
	}

	/**
	 * Reads the whole stream into memory one byte at a time until read returns -1.
	 */
	private static byte[] readStream(InputStream data) throws IOException {
		BufferedInputStream input = new BufferedInputStream(data);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int i=input.read();
		while (i != -1) {
			output.write(i);
			i = input.read();
		}

		return output.toByteArray();
	}

	/**
	 * Compresses with default zlib settings and returns null for empty input. finish is called
	 * before the loop so that the loop ends once all output has been drained.
	 */
	private static byte[] deflate(byte[] data) {
		if (data.length <= 0)
			return null;
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		ByteArrayOutputStream output = new ByteArrayOutputStream(
				data.length);
		deflater.finish();
		byte[] buffer = new byte[51200];
		while (true) {
			int n = deflater.deflate(buffer);
			if (n > 0) {
				output.write(buffer, 0, n);
				continue;
			}
			if (n == 0) {
				if (!deflater.finished())
					continue;
				break;
			}
		}

		try {
			output.close();
		} catch (IOException e) {
		}
		System.gc();
		return output.toByteArray();
	}

	/**
	 * Always passes this downloader and ignores the argument, so listeners can read its URL, code
	 * and text.
	 */
	public final void Fail(HttpDownloader downloader) {
		if (this.listener != null)
			this.listener.Fail(this);
	}

	public final void PostDataHandle(HttpDownloader datadownloader) {
	}

	public final void Success(HttpDownloader downloader) {
		if (this.listener != null)
			this.listener.Success(this);
	}

	public final String getUrl() {
		return this.requestUrl;
	}

	/**
	 * The value is cast to byte[] and deflated when the request is sent.
	 */
	public final void addFile(String key, Object obj) {
		this.fileParts.add(new MultipartPart(this, key, obj));
	}

	public final void addParam(String key, String value) {
		this.params.add(new BasicNameValuePair(key, value));
	}

	public final String getResponseText() {
		return this.responseText;
	}

	public final int getResponseCode() {
		return this.responseCode;
	}

	/**
	 * The varargs array is the String[] given to execute, and download uses only its first URL.
	 */
	protected final Object doInBackground(Object... params) {
		return download((String[]) params);
	}

	/**
	 * Runs on the UI thread after download returns. Unlike Success and Fail, this call does not
	 * check the listener for null.
	 */
	protected final void onPostExecute(Object result) {
		this.listener.PostDataHandle(this);
	}
}
