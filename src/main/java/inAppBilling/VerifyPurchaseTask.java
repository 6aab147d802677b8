package inAppBilling;

import android.content.Context;
import android.util.Base64;

import app.data.ThirdPartyKeys;

import com.valsaro.restaurantforkakao.Consts.PurchaseState;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import util.Stringutil;
import util.mcDebug;

/**
 * Checks the store's SHA1withRSA signature over signedData against the store's public key (the
 * base64 "AndroidIAB" key of the "_Keys" doc). Only a purchase whose signature holds is handed to
 * PurchaseStarter.handler; with no key, no signature or no handler nothing is handed on.
 */
final class VerifyPurchaseTask implements Runnable {
	private final String signedData;
	private final String productId;
	private final PurchaseState purchaseState;
	private final long nonce;
	private final String signature;

	VerifyPurchaseTask(Context context, String signedData, String productId, PurchaseState purchaseState, long nonce, String signature) {
		this.signedData = signedData;
		this.productId = productId;
		this.purchaseState = purchaseState;
		this.nonce = nonce;
		this.signature = signature;
	}

	@Override
	public final void run() {
		if (!verify(ThirdPartyKeys.getIabKey(), signedData, signature)) {
			mcDebug.Warning("IAB", String.format("Purchase signature not verified. (%s)", productId));
			return;
		}
		PurchaseHandler handler = PurchaseStarter.handler;
		if (handler != null) {
			// This flow has no request of its own, so the request code is 0.
			new PurchaseTask(handler, purchaseState, productId, 0, nonce, signedData).run();
		}
	}

	/**
	 * False for a missing key, data or signature, and for a key or signature that does not decode.
	 */
	static boolean verify(String base64Key, String data, String base64Signature) {
		if (Stringutil.IsNullOrEmpty(base64Key) || Stringutil.IsNullOrEmpty(data) || Stringutil.IsNullOrEmpty(base64Signature))
			return false;
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(data.getBytes("UTF-8"));
			return sig.verify(Base64.decode(base64Signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
