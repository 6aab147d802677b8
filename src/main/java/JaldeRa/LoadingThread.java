package JaldeRa;

/**
 * Runs JaldeRa.loading() on a thread of its own, away from the caller's thread.
 */
class LoadingThread extends Thread {
	public void run() {
		JaldeRa.loading();
	};
}
