/*
 * setDeviceToken uploads or resets the push token, depending on the local noticeFriendGift
 * setting. The base methods do nothing, so any effect comes from an instance passed to install.
 */
package ObriVex;

import app.data.LocalSettings;

public class mcSvrPushHelper {
	public static final void install(mcSvrPushHelper svrpush) {
		mcSvrPushHelper.instance = svrpush;
	}

	public static void setDeviceToken() {
		if (!LocalSettings.getLocalBoolean("noticeFriendGift")) {
			instance.resetDeviceToken();
		} else {
			instance.uploadDeviceToken();
		}
	}

	public void uploadDeviceToken()
	{
	}

	public void resetDeviceToken()
	{
	}

	private static mcSvrPushHelper instance = new mcSvrPushHelper();
}
