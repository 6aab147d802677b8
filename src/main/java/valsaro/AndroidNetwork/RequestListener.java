/*
 * Callbacks for a request's outcome. Success or Fail is called when the request ends, then
 * PostDataHandle after the background task completes.
 */
package valsaro.AndroidNetwork;

public abstract interface RequestListener {
	public abstract void Fail(HttpDownloader downloader);

	public abstract void PostDataHandle(HttpDownloader downloader);

	public abstract void Success(HttpDownloader downloader);
}
