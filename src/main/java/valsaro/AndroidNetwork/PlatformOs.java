/*
 * Holds the os value that ApiClient sends with remote resource requests.
 */
package valsaro.AndroidNetwork;

public final class PlatformOs {
	public static final Integer osType = Integer.valueOf(1);
}
