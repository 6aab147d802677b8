// Stand-in for the app store's in-app billing service, written from Helper.mcPayHelper, the
// project's wrapper around it. There is no store here and nothing can be bought: every purchase
// ends "not purchased", and the inventory of owned, not yet consumed products is empty. Answers
// come back on the main thread, as the store's do once its screens close.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public class BillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_NOT_PURCHASED = 1;
	/** Before setup, after dispose. */
	public static final int RESULT_UNAVAILABLE = 2;

	public interface Listener {
		void onSetupFinished(int result);

		void onInventoryFinished(int result, ArrayList<String> ownedProducts);

		void onPurchaseFinished(int result, String productId);
	}

	private final Handler mainThread;
	private final Listener listener;
	// owned products not consumed yet; only a completed purchase adds one, so it stays empty
	private final ArrayList<String> owned = new ArrayList<String>();
	private boolean connected = false;
	private boolean disposed = false;

	public BillingService(Context context, Listener listener) {
		this.mainThread = new Handler(context.getMainLooper());
		this.listener = listener;
	}

	public void startSetup() {
		if (!disposed)
			connected = true;
		answer(new Runnable() {
			public void run() {
				listener.onSetupFinished(connected ? RESULT_OK : RESULT_UNAVAILABLE);
			}
		});
	}

	public void queryInventory() {
		final int result = connected ? RESULT_OK : RESULT_UNAVAILABLE;
		final ArrayList<String> products = new ArrayList<String>(owned);
		answer(new Runnable() {
			public void run() {
				listener.onInventoryFinished(result, products);
			}
		});
	}

	/** The store would show its purchase screen over the activity. */
	public void purchase(Activity activity, final String productId) {
		final int result = connected ? RESULT_NOT_PURCHASED : RESULT_UNAVAILABLE;
		answer(new Runnable() {
			public void run() {
				listener.onPurchaseFinished(result, productId);
			}
		});
	}

	/** True when the product was owned; it is owned no more. */
	public boolean consume(String productId) {
		return connected && owned.remove(productId);
	}

	public void dispose() {
		connected = false;
		disposed = true;
	}

	// nothing is answered after dispose
	private void answer(final Runnable r) {
		mainThread.post(new Runnable() {
			public void run() {
				if (!disposed)
					r.run();
			}
		});
	}
}
