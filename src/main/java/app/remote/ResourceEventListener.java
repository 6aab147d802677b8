/*
 * Receives download progress and completion events from ResourceEventDispatcher.
 */
package app.remote;

public interface ResourceEventListener {
	public void onRemoteResourceEvent(ResourceEvent event, boolean success, Object param1, Object param2);
}
