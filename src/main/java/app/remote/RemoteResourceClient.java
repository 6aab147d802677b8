/*
 * Writes log entries through the one LogWriter made in the constructor. request keys each entry by
 * the current session's udid after KakaoUuidUtil.addPrefix, while requestWithKey uses the caller's
 * key. getInstance lazily creates one shared instance and returns it after that.
 */
package app.remote;

import app.data.LogWriter;
import app.platform.KakaoUserSession;
import app.platform.KakaoUuidUtil;

public final class RemoteResourceClient {
	private static RemoteResourceClient instance = null;
	
	private LogWriter r = null;
	
	public RemoteResourceClient() {
		r = new LogWriter();
		r.hasCheckDigit();
	}
	
	public static RemoteResourceClient getInstance() {
		if (instance == null) {
			instance = new RemoteResourceClient();
		}
		return instance;
	}

	public final void request(String eventName, String description) {
		final String prDecodedUdid = KakaoUuidUtil.addPrefix(KakaoUserSession.getInstance().getUdid());
		r.appendLog(prDecodedUdid, eventName, description);
	}
	
	public final void requestWithKey(String key, String eventName, String description) {
		r.appendLog(key, eventName, description);
	}
}
