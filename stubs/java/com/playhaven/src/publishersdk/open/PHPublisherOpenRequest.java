// Stand-in for the ad-content SDK's session-open request
// (com.playhaven.src.publishersdk.open.PHPublisherOpenRequest), as JPlayHaven.init sends it.
package com.playhaven.src.publishersdk.open;

import android.app.Activity;

import com.playhaven.src.common.PHAPIRequest;

public class PHPublisherOpenRequest extends PHAPIRequest {
	public PHPublisherOpenRequest(Activity activity) {
		super(activity);
	}

	/** There is no content server to open a session with, and no delegate to tell. */
	@Override
	public void send() {
	}
}
