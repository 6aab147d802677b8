/*
 * Receives each outcome of the flow: a success flag, the stored app state, and a code or step
 * string.
 */
package kr.co.ixmenex.api;

public interface ResultListener {
	public void onResult(boolean isSuccessed, Integer statusCode, String message);
}
