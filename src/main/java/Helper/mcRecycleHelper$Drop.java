/*
 * Pairs a visited friend's key with a drop ID picked up there; it is held until
 * onResumeSelfRecycle credits it.
 */
package Helper;

final class mcRecycleHelper$Drop {
	String uuid;
	String id;

	public mcRecycleHelper$Drop(String uuid, String id) {
		this.uuid = uuid;
		this.id = id;
	}
}
