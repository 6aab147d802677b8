/*
 * Builds and starts HTTP requests to the game server and asset host, and supplies the URL,
 * country, device id and connectivity helpers that the downloader also uses. Each request method
 * joins a base URL from the main activity with a path from ApiPaths. It fills an HttpDownloader
 * with form fields or a JSON file part taken from GameSession and platform data, then runs it as a
 * background task. Results go to the listener given at construction. If that listener is null,
 * results go to this client, whose callbacks then do nothing.
 */
package valsaro.AndroidNetwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valsaro.restaurantforkakao.PRActivity;

import app.platform.KakaoUuidUtil;
import app.platform.KakaoUserSession;

import app.data.PlatformData;

import app.remote.RemoteResourceDownloader;

import valsaro.parser.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.cocos2d.nodes.CCDirector;

import util.Stringutil;

public final class ApiClient implements RequestListener {
	private RequestListener listener;

	public ApiClient(RequestListener listener) {
		this.listener = listener;
	}

	/**
	 * Falls back to "US" when Stringutil judges the activity's code null or empty.
	 */
	public static String getCountryCode()
	{
		String countryCode=PRActivity.getCountryCode();
		if (Stringutil.IsNullOrEmpty(countryCode)) {
			countryCode = "US";
		}
		return countryCode;
	}

	public static String getServerUrl(String urlString)
	{
		return PRActivity.getURL() + urlString;
	}

	public static String getAssetUrl(String urlString) {
		return PRActivity.getAssetURL() + urlString;
	}

	/**
	 * Prefers the UDID stored in platform data. If none is stored, it uses the GameSession
	 * default, which is null until setCredentials runs.
	 */
	public static String getUdid()
	{
		String udid = PlatformData.getInstance().getValue("UDID");
		if (udid == null) {
			udid = GameSession.getInstance().getDefaultUdid();
		}
		return udid;
	}

	/**
	 * Checks Wi-Fi first, then mobile, and counts a network only if it is both available and
	 * connected. Only these two types are queried. It needs the cocos2d director to hold an
	 * activity.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager mgr = (ConnectivityManager) CCDirector.sharedDirector().getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi != null && wifi.isAvailable() && wifi.isConnected()) {
			return true;
		}

		NetworkInfo mobile = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobile != null && mobile.isAvailable() && mobile.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Forwards to the outer listener. uploadFriendList also calls this directly when building its
	 * request throws.
	 */
	public final void Fail(HttpDownloader datadownloader) {
		if (this.listener != null)
			this.listener.Fail(datadownloader);
	}

	public final void PostDataHandle(HttpDownloader datadownloader)
	{
	}

	public final void Success(HttpDownloader datadownloader) {
		if (this.listener != null)
			this.listener.Success(datadownloader);
	}

	/**
	 * Posts game name, auth key and the given code as form fields to the path that
	 * ApiPaths.getBackupPath resolves.
	 */
	public final void sendCode(String code)
	{
		String url = getServerUrl(ApiPaths.getBackupPath());
		HttpDownloader downloader = new HttpDownloader(getListener(), "POST");

		downloader.addParam("game", GameSession.getInstance().getGameName());
		downloader.addParam("game_auth", GameSession.getInstance().getGameAuth());
		downloader.addParam("code",code);
		downloader.execute(new String[] { url });
	}

	/**
	 * Sends everything as one multipart file part named uploaded, holding the JSON of game, auth,
	 * device id and friend ids. HttpDownloader deflates that part before sending. If encoding
	 * throws IOException, Fail runs at once on the caller's thread and nothing is sent.
	 */
	public final void uploadFriendList(List friendList) {
		HttpDownloader downloader = new HttpDownloader(getListener(), "POST");
		String url = getServerUrl(ApiPaths.getFriendsByUuidListPath());
		HashMap params = new HashMap();
		params.put("game", GameSession.getInstance().getGameName());
		params.put("game_auth", GameSession.getInstance().getGameAuth());
		params.put("uuid", getUdid());
		params.put("friend_ids", friendList);
		try
		{
			downloader.addFile("uploaded", JsonParser.encode(params));
			downloader.execute(new String[] { url });
		}
		catch (IOException e)
		{
			Fail(downloader);
			e.printStackTrace();
		}
	}

	/**
	 * Posts with no parameters, so the request body is empty.
	 */
	public final void requestServerTime() {
		String url = getServerUrl(ApiPaths.getServerTimePath());
		HttpDownloader downloader = new HttpDownloader(getListener(), "POST");
		downloader.execute(new String[] { url });
	}

	/**
	 * Downloaders get the outer listener directly when there is one, so their callbacks bypass
	 * this client.
	 */
	public final RequestListener getListener()
	{
		if (this.listener != null) {
			return this.listener;
		}
		return this;
	}

	public final void requestGameProperty()
	{
		String url = getServerUrl(ApiPaths.getGamePropertyPath());
		HttpDownloader downloader = new HttpDownloader(getListener(), "POST");

		downloader.addParam("game", GameSession.getInstance().getGameName());
		downloader.addParam("game_auth", GameSession.getInstance().getGameAuth());
		downloader.execute(new String[] { url });
	}

	/**
	 * Targets the asset host rather than the game server. The user is identified by the Kakao
	 * session id with KakaoUuidUtil's prefix instead of getUdid. The revision is the one
	 * RemoteResourceDownloader saved, and os is PlatformOs.osType as text.
	 */
	public final void requestRemoteResource()
	{
		String url = getAssetUrl(ApiPaths.getRemoteResourcePath());
		Stringutil.IsNullOrEmpty(KakaoUuidUtil.addPrefix(KakaoUserSession.getInstance().getUdid()));
		HttpDownloader downloader = new HttpDownloader(getListener(), "POST");
		downloader.addParam("game", PRActivity.getAssetGameKey());
		downloader.addParam("revision", String.valueOf(RemoteResourceDownloader.getSavedRevision()));
		downloader.addParam("os", PlatformOs.osType.toString());
		downloader.addParam("uuid", KakaoUuidUtil.addPrefix(KakaoUserSession.getInstance().getUdid()));
		downloader.addParam("retina", "");
		downloader.execute(new String[] { url });
	}


}
