package analytics;

import app.remote.RemoteResourceClient;

/**
 * Hands tracked events to the platform's event log (RemoteResourceClient), keyed by the user id
 * given with each event.
 */
public final class EventTracker {
	private static EventTracker instance = null;

	public static EventTracker getInstance() {
		if (instance == null) {
			instance = new EventTracker();
		}
		return instance;
	}

	/**
	 * uuid is the prefixed user id, action the event name ("Logout") and label its description
	 * ("Logout success.").
	 */
	public final void trackEvent(String uuid, String action, String label) {
		RemoteResourceClient.getInstance().requestWithKey(uuid, action, label);
	}
}
