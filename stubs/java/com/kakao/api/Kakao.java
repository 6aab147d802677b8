// Stand-in for the sign-in platform SDK's client (com.kakao.api.Kakao), written from its callers
// (com.kakao.example.android.common.KakaoManager, app.platform.*). There is no remote account
// service: one local account and its friend list come from the settings file the app ships,
// assets/kakao_account.json
//   { "user_id", "nickname", "profile_image_url",
//     "friends": [ { "user_id", "nickname", "profile_image_url", "message_blocked",
//                    "app_user" (plays the game), "level", "sent_gift" } ] }
// Every request answers through the given handler on the main thread.
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kakao {
	public enum LogLevel {
		Debug, Release
	}

	public interface KakaoTokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	static final String ACCOUNT_FILE = "kakao_account.json";
	private static final String TAG = "Kakao";
	// statuses this stand-in answers with, among those the callers map
	private static final int STATUS_INVALID_TOKEN = -1000;
	private static final int STATUS_BAD_PARAMETER = -12;
	private static final int STATUS_MESSAGE_BLOCKED = -17;

	private final JSONObject account;
	private LogLevel logLevel = LogLevel.Release;
	private KakaoTokenListener tokenListener;
	private String accessToken;
	private String refreshToken;

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) throws IOException, JSONException {
		InputStream in = context.getAssets().open(ACCOUNT_FILE);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			account = new JSONObject(out.toString("UTF-8"));
		} finally {
			in.close();
		}
	}

	public void setLogLevel(LogLevel level) {
		logLevel = level;
	}

	public void setTokenListener(KakaoTokenListener listener) {
		tokenListener = listener;
	}

	public void setTokens(String access, String refresh) {
		accessToken = access;
		refreshToken = refresh;
	}

	public boolean hasTokens() {
		return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken);
	}

	/** login() answers at once and starts no activity, so no result ever comes back here. */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler handler) {
		log("onActivityResult " + requestCode + " (none pending)");
	}

	/** The local account always agrees: new tokens are made and handed to the token listener. */
	public void login(Activity activity, KakaoResponseHandler handler) {
		log("login");
		changeTokens(UUID.randomUUID().toString(), UUID.randomUUID().toString());
		handler.complete(pick(account, "user_id"));
	}

	public void logout(KakaoResponseHandler handler) {
		log("logout");
		changeTokens(null, null);
		handler.complete(new JSONObject());
	}

	public void authorize(KakaoResponseHandler handler) {
		log("authorize");
		if (signedIn(handler))
			handler.complete(pick(account, "user_id"));
	}

	public void localUser(KakaoResponseHandler handler) {
		log("localUser");
		if (signedIn(handler))
			handler.complete(pick(account, "user_id", "nickname", "profile_image_url"));
	}

	/** Friends who play the game go to app_friends_info, the others to friends_info. */
	public void friends(KakaoResponseHandler handler) {
		log("friends");
		if (!signedIn(handler))
			return;
		JSONArray appFriends = new JSONArray();
		JSONArray others = new JSONArray();
		JSONArray friends = account.optJSONArray("friends");
		for (int i = 0; friends != null && i < friends.length(); i++) {
			JSONObject friend = friends.optJSONObject(i);
			if (friend == null)
				continue;
			if (friend.optBoolean("app_user"))
				appFriends.put(pick(friend, "user_id", "nickname", "profile_image_url", "message_blocked", "level", "sent_gift"));
			else
				others.put(pick(friend, "user_id", "nickname", "profile_image_url", "message_blocked"));
		}
		JSONObject result = new JSONObject();
		try {
			result.put("app_friends_info", appFriends);
			result.put("friends_info", others);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		handler.complete(result);
	}

	public void unregister(KakaoResponseHandler handler) {
		log("unregister");
		if (!signedIn(handler))
			return;
		changeTokens(null, null);
		handler.complete(new JSONObject());
	}

	/** Nobody receives the message; the receiver must be a friend of the account who takes messages. */
	public void sendMessage(Activity activity, KakaoResponseHandler handler, String receiverId, boolean option, String message, ArrayList<Map<String, String>> executeUrl) {
		log("sendMessage to " + receiverId);
		if (!signedIn(handler))
			return;
		JSONArray friends = account.optJSONArray("friends");
		for (int i = 0; friends != null && i < friends.length(); i++) {
			JSONObject friend = friends.optJSONObject(i);
			if (friend == null || !friend.optString("user_id").equals(receiverId))
				continue;
			if (friend.optBoolean("message_blocked"))
				handler.error(403, STATUS_MESSAGE_BLOCKED, "receiver blocks messages");
			else
				handler.complete(new JSONObject());
			return;
		}
		handler.error(400, STATUS_BAD_PARAMETER, "receiver is not a friend");
	}

	public void sendPaymentInfo(KakaoResponseHandler handler, String store, float price, String payload) {
		log("sendPaymentInfo " + store + " " + price);
		if (!signedIn(handler))
			return;
		if (TextUtils.isEmpty(store) || price < 0)
			handler.error(400, STATUS_BAD_PARAMETER, "bad payment info");
		else
			handler.complete(new JSONObject());
	}

	private boolean signedIn(KakaoResponseHandler handler) {
		if (hasTokens())
			return true;
		handler.error(401, STATUS_INVALID_TOKEN, "no tokens");
		return false;
	}

	private void changeTokens(String access, String refresh) {
		setTokens(access, refresh);
		if (tokenListener != null)
			tokenListener.onSetTokens(access, refresh);
	}

	private static JSONObject pick(JSONObject from, String... keys) {
		JSONObject to = new JSONObject();
		try {
			for (String key : keys) {
				if (from.has(key))
					to.put(key, from.get(key));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return to;
	}

	private void log(String request) {
		if (logLevel == LogLevel.Debug)
			Log.d(TAG, request);
	}
}
