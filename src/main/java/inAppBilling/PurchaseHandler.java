package inAppBilling;

/**
 * Told by PurchaseTask that a verified purchase has come in.
 */
interface PurchaseHandler {
	void handle();
}
