/*
 * Callback invoked when a free-gem operation succeeds.
 */
package com.dalsalix.sdk.free;

public interface JFreeCallback
{
	public void onFreeGemSuccess();
}
