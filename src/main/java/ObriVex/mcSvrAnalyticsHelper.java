/*
 * Reports purchases and in-game prices to the analytics endpoints. Each static method checks its
 * required strings and reads the current gold and gem amounts. It then builds a POST with the game
 * name, device id, OS, language and country, adds its own fields, and starts the request with no
 * listener attached. Each returns false only when a required string is null or empty; a request
 * skipped because of its amount still returns true.
 */
package ObriVex;

import Helper.mcCmDataHelper;

import java.util.Locale;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.PlatformOs;

import util.Stringutil;

public class mcSvrAnalyticsHelper {
	public static boolean uploadIapData(String productType, String productId, float price, String order) {
		do {
			if (Stringutil.IsNullOrEmpty(productType) == true)
				return false;
			if (Stringutil.IsNullOrEmpty(productId) == true)
				return false;

			String gold = String.valueOf(mcCmDataHelper.gold());
			String gem = String.valueOf(mcCmDataHelper.gem());
			ApiClient api = new ApiClient(null);
			String orderId = order;

			if (Stringutil.IsNullOrEmpty(productType) == true)
				break;

			if (Stringutil.IsNullOrEmpty(productId) == true)
				break;

			// A break leaves the do-while(false) block, so a price of 0 or below sends nothing,
			// yet the method still returns true.
			if (price <= 0)
				break;

			HttpDownloader downloader = new HttpDownloader(api.getListener(), "POST");
			downloader.addParam("game", GameSession.getInstance().getGameName());
			String uuid = (ApiClient.getUdid());
			// A null or empty device id is sent as not_server_user, so this field is never blank.
			downloader.addParam("uuid", (Stringutil.IsNullOrEmpty(uuid) == true)? "not_server_user" : uuid);
			downloader.addParam("os", PlatformOs.osType.toString());
			downloader.addParam("preferred_lang", Locale.getDefault().getLanguage());
			downloader.addParam("country_code", ApiClient.getCountryCode());
			downloader.addParam("product_type", productType);
			downloader.addParam("product_id", productId);
			// Locale.US fixes the decimal point and two places, so 1.5f is sent as 1.50 whatever
			// the device locale.
			downloader.addParam("price", String.format(Locale.US, "%.2f", price));
			if (Stringutil.IsNullOrEmpty(orderId) == false)
				downloader.addParam("order_id", orderId);
			// Gold and gem go out as currency0 and currency1 only when their text is not empty.
			if (Stringutil.IsNullOrEmpty(gold) == false)
				downloader.addParam("currency0", gold);
			if (Stringutil.IsNullOrEmpty(gem) == false)
				downloader.addParam("currency1", gem);
			downloader.execute(new String[] {ApiClient.getServerUrl(ApiPaths.addIapDataPath())});
		} while (false);

		return true;
	}

	public static boolean uploadPriceData(String priceType, long price, String depth0, String depth1) {
		do {
			if (Stringutil.IsNullOrEmpty(priceType) == true)
				return false;
			if (Stringutil.IsNullOrEmpty(depth0) == true)
				return false;

			// 전부 소문자로 변환
			if (Stringutil.IsNullOrEmpty(depth0) == false) {
				// toLowerCase uses the device's default locale.
				depth0 = depth0.toLowerCase();
			}
			if (Stringutil.IsNullOrEmpty(depth1) == false) {
				depth1 = depth1.toLowerCase();
			}

			String gold = String.valueOf(mcCmDataHelper.gold());
			String gem = String.valueOf(mcCmDataHelper.gem());
			ApiClient api = new ApiClient(null);

			if (Stringutil.IsNullOrEmpty(priceType) == true)
				break;

			if (Stringutil.IsNullOrEmpty(depth0) == true)
				break;

			// The long is narrowed to int before the zero check. So 4294967296 becomes 0 and is
			// skipped, while 4294967297 becomes 1 and is sent as 1.
			int iPrice = (int)price;

			if (iPrice == 0)
				break;

			HttpDownloader downloader = new HttpDownloader(api.getListener(), "POST");
			downloader.addParam("game", GameSession.getInstance().getGameName());
			String uuid = (ApiClient.getUdid());
			downloader.addParam("uuid", (Stringutil.IsNullOrEmpty(uuid) == true)? "not_server_user" : uuid);
			downloader.addParam("os", PlatformOs.osType.toString());
			downloader.addParam("preferred_lang", Locale.getDefault().getLanguage());
			downloader.addParam("country_code", ApiClient.getCountryCode());
			downloader.addParam("price_type", priceType);
			downloader.addParam("price", String.format("%d", iPrice));
			downloader.addParam("depth0", depth0);
			// depth1 is optional, while depth0 was required above and so is always present here.
			if (Stringutil.IsNullOrEmpty(depth1) == false)
				downloader.addParam("depth1", depth1);
			if (Stringutil.IsNullOrEmpty(gold) == false)
				downloader.addParam("currency0", gold);
			if (Stringutil.IsNullOrEmpty(gem) == false)
				downloader.addParam("currency1", gem);
			downloader.execute(new String[] {ApiClient.getServerUrl(ApiPaths.addPriceHistoryPath())});
		} while (false);

		return true;
	}
	
}
