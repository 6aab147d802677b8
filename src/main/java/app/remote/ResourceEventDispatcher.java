package app.remote;

import java.util.ArrayList;

import util.mcDebug;

/**
 * Singleton fan-out of ResourceEvent to registered listeners.
 */
public final class ResourceEventDispatcher {
	private static ResourceEventDispatcher instance = null;

	private ArrayList listeners = new ArrayList();

	private ResourceEventDispatcher() {}
	
	public static ResourceEventDispatcher getInstance() {
		if (instance == null) {
			instance = new ResourceEventDispatcher();
		}
		return instance;
	}
	
	/**
	 * Calls listeners in registration order. Dispatch runs over a copy of the list taken when it
	 * starts, so listeners added or removed during dispatch do not affect the current event.
	 */
	public final void dispatchEvent(ResourceEvent event, boolean success, Object param1, Object param2) {
		ArrayList snapshot = new ArrayList(listeners);
		for (int i = 0; i < snapshot.size(); i++) {
			ResourceEventListener listener = (ResourceEventListener) snapshot.get(i);
			if (listener != null) {
				mcDebug.Log("HAS", listener.getClass().getName());
				listener.onRemoteResourceEvent(event, success, param1, param2);
			}
		}
	}
	
	/**
	 * Duplicates are ignored, so each listener is called once per event.
	 */
	public final void addListener(ResourceEventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public final void removeListener(ResourceEventListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
}
