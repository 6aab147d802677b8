// Stand-in for the ad-content SDK's placement request
// (com.playhaven.src.publishersdk.content.PHPublisherContentRequest), written from JPlayHaven.
// There is never content for a placement: a sent request tells its delegate it is getting content,
// then that it was dismissed for want of content.
package com.playhaven.src.publishersdk.content;

import android.app.Activity;

import com.playhaven.src.common.PHAPIRequest;

import org.json.JSONObject;

public class PHPublisherContentRequest extends PHAPIRequest {
	public enum PHDismissType {
		NoContent
	}

	public interface ContentDelegate {
		void willGetContent(PHPublisherContentRequest request);

		void willDisplayContent(PHPublisherContentRequest request, PHContent content);

		void didDisplayContent(PHPublisherContentRequest request, PHContent content);

		void didDismissContent(PHPublisherContentRequest request, PHDismissType type);

		void requestSucceeded(PHAPIRequest request, JSONObject responseData);

		void requestFailed(PHAPIRequest request, Exception e);
	}

	private ContentDelegate delegate;

	public PHPublisherContentRequest(Activity activity, String placement) {
		super(activity);
	}

	public void setOnContentListener(ContentDelegate delegate) {
		this.delegate = delegate;
	}

	/** There is no content to fetch ahead. */
	public void preload() {
	}

	@Override
	public void send() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				if (delegate == null)
					return;
				delegate.willGetContent(PHPublisherContentRequest.this);
				delegate.didDismissContent(PHPublisherContentRequest.this, PHDismissType.NoContent);
			}
		});
	}
}
