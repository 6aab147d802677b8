package Helper;

import android.app.Activity;
import android.content.Context;

import app.data.PriceType;
import app.data.PurchaseHistory;
import app.data.ShopData;

import com.android.vending.billing.BillingService;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;

import java.util.ArrayList;
import java.util.HashMap;

import util.Stringutil;
import util.mcDebug;

/**
 * In-app billing: buys the shop's products from the store and credits them. A product the store
 * reports as owned is consumed, then its shop entry's quantity is credited and the purchase is
 * counted in PurchaseHistory. Callbacks hear of a purchase that did not go through.
 */
public class mcPayHelper
{
	public interface Callback
	{
		void onPayResult(int resultCode);
	}

	/**
	 * A purchase that was not completed or could not start. GameScene answers it with the store
	 * popup.
	 */
	public static final int RESULT_NOT_PURCHASED = 13457;

	private static BillingService _service = null;
	private static Activity _activity = null;
	private static boolean _ready = false;
	private static ArrayList _callbacks = new ArrayList();

	private static BillingService.Listener _listener = new BillingService.Listener() {
		@Override
		public void onSetupFinished(int result)
		{
			_ready = (result == BillingService.RESULT_OK);
			if (_ready)
				QueryInventoryAsync();
			else
				mcDebug.Warning(null, String.format("In-app billing setup failed : %d", result));
		}

		@Override
		public void onInventoryFinished(int result, ArrayList<String> ownedProducts)
		{
			if (result != BillingService.RESULT_OK)
				return;
			// Products bought earlier but not yet credited, e.g. when the app closed mid-purchase.
			for (String productId : ownedProducts)
				deliver(productId);
		}

		@Override
		public void onPurchaseFinished(int result, String productId)
		{
			if (result == BillingService.RESULT_OK)
				deliver(productId);
			else
				notifyResult(RESULT_NOT_PURCHASED);
		}
	};

	/**
	 * Connects once; a second call while connected does nothing. Without a key nothing is set up
	 * and every purchase is refused.
	 */
	public static void StartSetup(Activity activity, Context context, String key)
	{
		if (_service != null)
			return;
		if (Stringutil.IsNullOrEmpty(key))
		{
			mcDebug.Warning(null, "In-app billing key is empty!");
			return;
		}

		_activity = activity;
		_service = new BillingService(context, _listener);
		_service.startSetup();
	}

	/**
	 * The answer arrives later through the listener. Does nothing before setup has finished.
	 */
	public static void QueryInventoryAsync()
	{
		if (_service != null && _ready)
			_service.queryInventory();
	}

	/**
	 * id is a shop entry of ShopData; its "productidandroid" is bought. An entry priced in gems is
	 * gold for gems and opens its popup instead. Refused at once, as not purchased, when billing
	 * is not set up or the entry has no product.
	 */
	public static void LaunchPurchaseFlow(String id)
	{
		HashMap item = ShopData.getInstance().getDoc(id);
		String productId = (item == null) ? null : ShopData.getAndroidProductId(item);

		if (item != null && ShopData.hasPriceGem(item) && ShopData.getPriceGem(item) > 0)
		{
			PRPrice price = new PRPrice(PriceType.GEM, ShopData.getPriceGem(item));
			if (price.canBuy())
				PRPopupManager.showBuyGoldPopup(id);
			else
				PRPopupManager.showLackingPricePopup(price);
			return;
		}
		if (_service == null || !_ready || Stringutil.IsNullOrEmpty(productId))
		{
			notifyResult(RESULT_NOT_PURCHASED);
			return;
		}

		_service.purchase(_activity, productId);
	}

	public static void addCallback(Callback callback)
	{
		if (!_callbacks.contains(callback))
			_callbacks.add(callback);
	}

	public static void removeCallback(Callback callback)
	{
		_callbacks.remove(callback);
	}

	public static void Destory()
	{
		if (_service != null)
			_service.dispose();
		_service = null;
		_activity = null;
		_ready = false;
	}

	/**
	 * Credits only what the store gives up by consuming it, so one purchase is credited once.
	 */
	private static void deliver(String productId)
	{
		if (_service == null || !_service.consume(productId))
			return;

		String id = ShopData.getInstance().findIdByProductId(productId);
		HashMap item = (id == null) ? null : ShopData.getInstance().getDoc(id);
		if (item == null)
		{
			mcDebug.Error(null, String.format("Unknown product : %s", productId));
			return;
		}

		mcCmDataHelper.getInstance().changePrice(ShopData.getType(item), ShopData.getQuantity(item), true,
				mcPurchaseHelper.eCategory.IAP_GET.get(), productId);
		PurchaseHistory.getInstance().recordPurchase();
		mcSDKHelper.getInstance().HasOffersTrackPurchasEvent(Double.parseDouble(ShopData.getInstance().getAndroid(id)),
				ShopData.getInstance().getAndroidCurrencyCode(id));
	}

	/**
	 * A copy is walked, so a callback may remove itself.
	 */
	private static void notifyResult(int resultCode)
	{
		for (Callback callback : (ArrayList<Callback>) new ArrayList(_callbacks))
			callback.onPayResult(resultCode);
	}
}
