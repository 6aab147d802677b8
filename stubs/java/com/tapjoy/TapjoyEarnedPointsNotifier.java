// Stand-in for the offer-wall SDK's callback interface com.tapjoy.TapjoyEarnedPointsNotifier, as mcTapjoy implements it.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
