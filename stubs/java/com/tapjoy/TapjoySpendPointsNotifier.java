// Stand-in for the offer-wall SDK's callback interface com.tapjoy.TapjoySpendPointsNotifier, as mcTapjoy implements it.
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}
