/*
 * Holds one file part queued by HttpDownloader.addFile. It keeps the form name, which also serves
 * as the filename, and the value that is deflated when sent.
 */
package valsaro.AndroidNetwork;

public final class MultipartPart {
	final HttpDownloader downloader;
	String name;
	Object value;

	public MultipartPart(HttpDownloader downloader, String key, Object value) {
		this.downloader = downloader;
		this.name = key;
		this.value = value;
	}

}
