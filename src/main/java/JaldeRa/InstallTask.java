/*
 * Runnable that calls the shared SDK instance's install; its constructor ignores its argument.
 */
package JaldeRa;

import com.dalsalix.sdk.JFreeGem;

class InstallTask implements Runnable {
	InstallTask(JaldeRa obj) {

	}

	public void run() {
		JFreeGem.getInstance().install();
	};
}
