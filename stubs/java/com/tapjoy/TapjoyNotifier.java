// Stand-in for the offer-wall SDK's callback interface com.tapjoy.TapjoyNotifier, as mcTapjoy implements it.
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
