// Stand-in for the sign-in platform SDK's response handler (com.kakao.api.KakaoResponseHandler).
// Written from the project's handlers in app.platform: Kakao answers every request through one of
// these, on the main thread of the handler's context.
package com.kakao.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

public abstract class KakaoResponseHandler {
	private final Handler mainThread;

	public KakaoResponseHandler(Context context) {
		mainThread = new Handler(context.getMainLooper());
	}

	protected abstract void onComplete(int httpStatus, int kakaoStatus, JSONObject result);

	protected abstract void onError(int httpStatus, int kakaoStatus, JSONObject result);

	final void complete(final JSONObject result) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				onComplete(200, 0, result);
			}
		});
	}

	final void error(final int httpStatus, final int kakaoStatus, final String message) {
		final JSONObject result = new JSONObject();
		try {
			result.put("status", kakaoStatus);
			result.put("message", message);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				onError(httpStatus, kakaoStatus, result);
			}
		});
	}
}
