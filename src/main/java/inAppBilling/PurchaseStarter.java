/*
 * Starts a purchase check off the calling thread: startPurchase passes the purchase details to a
 * VerifyPurchaseTask and runs it on a new thread.
 */
package inAppBilling;

import android.content.Context;

import com.valsaro.restaurantforkakao.Consts.PurchaseState;

public class PurchaseStarter {
	static PurchaseHandler handler;
	public static void startPurchase(Context context, 
								PurchaseState purchaseState, 
								String iab_product_id, 
								String signedData, 
								long nonce, String signature) {
		new Thread(new VerifyPurchaseTask(context, signedData, iab_product_id, purchaseState, nonce, signature)).start();
	}
}
