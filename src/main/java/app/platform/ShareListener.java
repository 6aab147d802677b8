package app.platform;

/**
 * Marks an object that waits for a platform share to finish; sessions keep them with
 * addShareListener and removeShareListener.
 */
public interface ShareListener {
}
