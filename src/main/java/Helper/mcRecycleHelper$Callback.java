/*
 * Listener that mcRecycleHelper notifies after it regenerates the friend drop lists.
 */
package Helper;

public interface mcRecycleHelper$Callback {

	public void onRecycleUpdated();
}
