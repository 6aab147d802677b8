/*
 * Loads the _Recycling doc file into a map of items by id when the singleton is first created. It
 * offers static readers for each item's prices, price types, item counts and probabilities. load
 * copies each key into the item's "id" field and replaces the price list and both item-count lists
 * with new lists XORed by 0x9abef1. decodePrices, getItemCounts0 and getItemCounts1 XOR again into
 * fresh lists, so they return the file's values while the stored lists stay transformed.
 */
package app.data;

import java.util.ArrayList;
import java.util.HashMap;

import util.Stringutil;
import util.mcDebug;

// リサイクル情報
public final class RecyclingData {

	/**
	 * Name of the doc file that load reads; when it is null or empty, load returns false and items
	 * stays null.
	 */
	protected String docName = null;
	/**
	 * Item maps keyed by id, set by load; stays null when the file fails to load.
	 */
	protected HashMap items = null;

	private static RecyclingData instance = null;

	public RecyclingData() {

		this.docName = "_Recycling";
		this.load();
	}

	public final static RecyclingData getInstance() {

		if (instance == null) {

			instance = new RecyclingData();
		}

		return instance;
	}

	private boolean load() {

		if (!Stringutil.IsNullOrEmpty(docName)) {

			this.items = DocFileLoader.loadDocsFile(docName);
			if (this.items != null) {

				for (Object obj : items.keySet()) {

					String id = (String)obj;
					HashMap item = (HashMap)items.get(id);
					item.put("id", id);

					// 価格の XOR 変換
					if (item.containsKey("price-intarr")) {

						ArrayList prices = (ArrayList)item.get("price-intarr");
						// A new list is built and put back, so the loaded document's array is
						// replaced rather than changed in place.
						ArrayList copy = new ArrayList();
						for (int i = 0; i < prices.size(); i++) {

							copy.add(Integer.valueOf(((Integer)prices.get(i)).intValue() ^ 0x9abef1));
						}

						item.put("price-intarr", copy);
					}

					// アイテム数0の XOR 変換
					if (item.containsKey("itemcount0-intarr")) {

						ArrayList counts = (ArrayList)item.get("itemcount0-intarr");
						ArrayList copy = new ArrayList();
						for (int i = 0; i < counts.size(); i++) {

							copy.add(Integer.valueOf(((Integer)counts.get(i)).intValue() ^ 0x9abef1));
						}

						item.put("itemcount0-intarr", copy);
					}

					// アイテム数1の XOR 変換
					if (item.containsKey("itemcount1-intarr")) {

						ArrayList counts = (ArrayList)item.get("itemcount1-intarr");
						ArrayList copy = new ArrayList();
						for (int i = 0; i < counts.size(); i++) {

							copy.add(Integer.valueOf(((Integer)counts.get(i)).intValue() ^ 0x9abef1));
						}

						item.put("itemcount1-intarr", copy);
					}
				}

				return true;
			}
			else {

				// Only logged; the singleton is still created, with items left null.
				mcDebug.Error(null, String.format("Don't load Docs file! - (%s)", docName));
				return false;
			}
		}
		else {

			return false;
		}
	}

	private static ArrayList getPrices(String id) {

		return decodePrices(getItem(id));
	}

	public final ArrayList getAllItems() {

		ArrayList list = new ArrayList();
		for (Object obj : items.keySet()) {

			list.add((HashMap)items.get((String)obj));
		}

		return list;
	}

	public final static HashMap getItem(String id) {

		return (HashMap)getInstance().items.get(id);
	}

	/**
	 * Returns a fresh list, so callers may change it without touching the stored prices.
	 */
	public final static ArrayList decodePrices(HashMap item) {

		ArrayList prices = (ArrayList)item.get("price-intarr");
		ArrayList copy = new ArrayList();
		for (int i = 0; i < prices.size(); i++) {

			copy.add(Integer.valueOf(((Integer)prices.get(i)).intValue() ^ 0x9abef1));
		}

		return copy;
	}

	public final static ArrayList getPriceTypes(HashMap item) {

		return (ArrayList)item.get("pricetype-arr");
	}

	/**
	 * Pairs the i-th price type with the i-th decoded price. For example, types ["a","b"] and
	 * prices [100, 5] give {a=100, b=5}. The price list must be at least as long as the type list.
	 */
	public final static HashMap getPriceTypeMap(String id) {

		HashMap priceTypes = new HashMap();
		ArrayList priceList = getPrices(id);
		HashMap item = getItem(id);
		ArrayList types = getPriceTypes(item);
		for (int i = 0; i < types.size(); i++) {

			priceTypes.put((String)types.get(i), (Integer)priceList.get(i));
		}

		return priceTypes;
	}

	/**
	 * Read without XOR, since load leaves the probability arrays unchanged.
	 */
	public final static ArrayList getItemProbability0(String id) {

		return (ArrayList)getItem(id).get("itemprobability0-intarr");
	}

	public final static ArrayList getItemCounts0(String id) {
		
		ArrayList itemCounts0 = (ArrayList)getItem(id).get("itemcount0-intarr");
		ArrayList copy = new ArrayList();
		for (int i = 0; i < itemCounts0.size(); i++) {

			copy.add(Integer.valueOf(((Integer)itemCounts0.get(i)).intValue() ^ 0x9abef1));
		}

		return copy;
	}

	public final static ArrayList getItemCounts1(String id) {
		
		ArrayList itemCounts1 = (ArrayList)getItem(id).get("itemcount1-intarr");
		ArrayList copy = new ArrayList();
		for( int i = 0; i < itemCounts1.size(); i ++ ){
			
			copy.add(Integer.valueOf(((Integer)itemCounts1.get(i)).intValue() ^ 0x9abef1));
		}
		
		return copy;
	}

	public final static ArrayList getItemProbability1(String id) {

		return (ArrayList)getItem(id).get("itemprobability1-intarr");
	}

	/**
	 * Maps only Box1, Box2 and Box3 to gift box names; any other id gives null.
	 */
	public final static String getGiftBoxName(String id) {

		if (id.equals("Box1")) {

			return "giftbox1";
		}
		else if (id.equals("Box2")) {

			return "giftbox2";
		}
		else if (id.equals("Box3")) {

			return "giftbox3";
		}
		else {

			return null;
		}
	}
}
