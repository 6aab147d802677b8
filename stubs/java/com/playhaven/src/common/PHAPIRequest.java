// Stand-in for the ad-content SDK's request base class (com.playhaven.src.common.PHAPIRequest): the
// open and content requests that JPlayHaven sends. No request leaves the device; each answers
// locally on the main thread of its activity.
package com.playhaven.src.common;

import android.content.Context;
import android.os.Handler;

public abstract class PHAPIRequest {
	protected final Handler mainThread;

	protected PHAPIRequest(Context context) {
		mainThread = new Handler(context.getMainLooper());
	}

	public abstract void send();
}
