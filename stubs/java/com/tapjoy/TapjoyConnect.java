// Stand-in for the offer-wall SDK's entry point (com.tapjoy.TapjoyConnect), written from mcTapjoy.
// There is no offer wall and no points server: the instance holds a point balance that starts at 0
// and changes only when a test awards points or the game spends them. Notifiers are called back on
// the main thread.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;

public class TapjoyConnect {
	private static final String CURRENCY = "points";
	// the view type given to the view notifier for the offer wall
	private static final int OFFER_WALL = 0;
	private static TapjoyConnect instance;

	private final Handler mainThread;
	private int points = 0;
	private TapjoyEarnedPointsNotifier earnedNotifier;
	private TapjoyViewNotifier viewNotifier;

	private TapjoyConnect(Context context) {
		mainThread = new Handler(context.getMainLooper());
	}

	/** Starts a new session with an empty balance. */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect(context);
	}

	/** null until requestTapjoyConnect. */
	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	/** For tests only: adds earned points to the balance and tells the earned-points notifier. */
	public void awardTapPoints(final int amount) {
		points += amount;
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				if (earnedNotifier != null)
					earnedNotifier.earnedTapPoints(amount);
			}
		});
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedNotifier = notifier;
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
		viewNotifier = notifier;
	}

	/** There are no offers: the wall opens and closes at once and nothing is shown. */
	public void showOffers() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				if (viewNotifier == null)
					return;
				viewNotifier.viewWillOpen(OFFER_WALL);
				viewNotifier.viewDidOpen(OFFER_WALL);
				viewNotifier.viewWillClose(OFFER_WALL);
				viewNotifier.viewDidClose(OFFER_WALL);
			}
		});
	}

	/** No session is timed here. */
	public void appPause() {
	}

	public void appResume() {
	}

	/** No display ads are shown here. */
	public void enableDisplayAdAutoRefresh(boolean enable) {
	}

	public void getTapPoints(final TapjoyNotifier notifier) {
		final int total = points;
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				notifier.getUpdatePoints(CURRENCY, total);
			}
		});
	}

	/** Refuses an amount that is not positive or more than the balance. */
	public void spendTapPoints(final int amount, final TapjoySpendPointsNotifier notifier) {
		final boolean ok = amount > 0 && amount <= points;
		if (ok)
			points -= amount;
		final int total = points;
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				if (ok)
					notifier.getSpendPointsResponse(CURRENCY, total);
				else
					notifier.getSpendPointsResponseFailed("cannot spend " + amount + " of " + total + " " + CURRENCY);
			}
		});
	}
}
