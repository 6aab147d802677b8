// Stand-in for the offer-wall SDK's callback interface com.tapjoy.TapjoyViewNotifier, as mcTapjoy implements it.
package com.tapjoy;

public interface TapjoyViewNotifier {
	void viewWillOpen(int viewType);

	void viewWillClose(int viewType);

	void viewDidOpen(int viewType);

	void viewDidClose(int viewType);
}
