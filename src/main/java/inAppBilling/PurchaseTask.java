/*
 * Holds a purchase's state, product id, request code, nonce and signed data together with a
 * PurchaseHandler. When run on a thread, it calls the handler's handle method.
 */
package inAppBilling;

import com.valsaro.restaurantforkakao.Consts.PurchaseState;

final class PurchaseTask implements Runnable {
	
	private final PurchaseHandler handler;
	private final PurchaseState purchaseState;
	private final String productId;
	private final int requestCode;
	private final long nonce;
	private final String signedData;
	
	PurchaseTask(PurchaseHandler handler, PurchaseState purchaseState, String productId, int requestCode, long nonce, String signedData) {
		this.handler = handler;
		this.purchaseState = purchaseState;
		this.productId = productId;
		this.requestCode = requestCode;
		this.nonce = nonce;
		this.signedData = signedData;
	}
	
	@Override
	public final void run() {
		this.handler.handle();
	}
	
}
