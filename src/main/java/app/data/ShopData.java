/*
 * Serves shop item documents from the _Shop doc file through a lazily created singleton, with
 * lookups by id, by price type and by Android product id. postLoad copies each document key into
 * "id" and XORs quantity-int and pricegem-int with 0x9abef1. getQuantityOf and getPriceGem XOR
 * again, so they return the file's values. Name and Android store fields are read from the
 * secondary documents, and sortByOrder orders any list of shop maps by order-int.
 */
package app.data;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShopData extends DocStore {

	private static ShopData instance = null;

	private ShopData() {

		this.useSecondary = true;
		this.docFileName = "_Shop";
		this.load();
	}

	public final int getQuantityById(String id) {

		return getQuantityOf(this.getDoc(id));
	}

	/**
	 * Matches items whose type label equals the requested label, ignoring case. Returns an empty
	 * list when nothing matches, and null only when no documents are loaded.
	 */
	public final ArrayList getShopItemsByType(PriceType type) {

		if (docs != null) {

			ArrayList list = new ArrayList();
			for (Object obj : docs.values()) {

				HashMap item = (HashMap)obj;
				if ((item != null) && ShopData.getType(item).getLabel().equalsIgnoreCase(type.getLabel())) {

					list.add(item);
				}
			}

			return list;
		}
		else {

			return null;
		}
	}

	public final String getName(String id) {

		HashMap item = getSecondaryDoc(id);
		return (String)item.get("name");
	}

	@Override
	protected final boolean postLoad() {

		if (docs != null) {

			for (Object obj : docs.keySet()) {

				String docKey = (String)obj;
				HashMap item = (HashMap)docs.get(docKey);
				if (item != null) {

					item.put("id", docKey);

					if (item.containsKey("quantity-int")) {

						item.put("quantity-int", ((Integer)item.get("quantity-int")).intValue() ^ 0x9abef1);
					}

					if (item.containsKey("pricegem-int")) {

						item.put("pricegem-int", ((Integer)item.get("pricegem-int")).intValue() ^ 0x9abef1);
					}
				}
			}

			return true;
		}
		else {

			return false;
		}
	}

	/**
	 * Adds one entry per document, in map iteration order; a document without productidandroid
	 * adds null.
	 */
	public final ArrayList getProductIds() {

		ArrayList list = new ArrayList();
		for (Object obj : this.docs.keySet()) {

			String docKey = (String)obj;
			list.add(getAndroidProductId((HashMap)this.docs.get(docKey)));
		}

		return list;
	}

	public final String getAndroid(String id) {

		HashMap item = getSecondaryDoc(id);
		return (String)item.get("android");
	}

	public final String getAndroidCurrencyCode(String id) {

		HashMap item = getSecondaryDoc(id);
		return (String)item.get("androidcurrencycode");
	}

	/**
	 * Returns the id of the first document, in map iteration order, whose Android product id
	 * equals productId ignoring case. Returns null when none does.
	 */
	public final String findIdByProductId(String productId) {

		String ret = null;
		for (Object obj : docs.keySet()) {

			String id = (String)obj;
			HashMap item = (HashMap)docs.get(id);
			if (item == null) {

				continue;
			}

			String product = getAndroidProductId(item);
			if ((product != null) && product.equalsIgnoreCase(productId)) {

				ret = id;
				break;
			}
		}

		return ret;
	}

	public final static ShopData getInstance() {

		if (instance == null) {

			instance = new ShopData();
		}

		return instance;
	}

	public final static String getAndroidProductId(HashMap item) {

		return (String)item.get("productidandroid");
	}

	public final static String getAndroidPriceType(String id) {

		HashMap item = ShopData.getInstance().getSecondaryDoc(id);
		return (String)item.get("androidpricetype");
	}

	public final static String getAndroidProductIdById(String id) {

		return ShopData.getInstance().getAndroid(id);
	}

	public final static PriceType getType(HashMap item) {

		return PriceType.fromLabel((String)item.get("type"));
	}

	public final static int getPriceGem(HashMap item) {

		return ((Integer)item.get("pricegem-int")).intValue() ^ 0x9abef1;
	}

	public final static String getPriceDollar(HashMap item) {

		return (String)item.get("pricedoller");
	}

	public final static int getQuantity(HashMap item) {

		return getQuantityOf(item);
	}

	private static int getQuantityOf(HashMap item) {

		return ((Integer)item.get("quantity-int")).intValue() ^ 0x9abef1;
	}

	private static int getOrder(HashMap item) {

		return (Integer)item.get("order-int");
	}

	/**
	 * Copies the input and exchange-sorts the copy ascending by order-int, so the caller's list is
	 * left unchanged. The result is a further copy of the sorted list.
	 */
	public final static ArrayList sortByOrder(ArrayList shops) {

		int i = 0;
		int j = 0;
		ArrayList list = new ArrayList();
		ArrayList sorted = new ArrayList();
		for (i = 0; i < shops.size(); i++) {

			sorted.add((HashMap)shops.get(i));
		}

		for (i = 0; i < sorted.size(); i++) {
			for (j = i + 1; j < sorted.size(); j++) {

				HashMap col = (HashMap)sorted.get(i);
				if (ShopData.getOrder(col) > ShopData.getOrder((HashMap)sorted.get(j))) {

					col = (HashMap)sorted.get(i);
					sorted.set(i, sorted.get(j));
					sorted.set(j, col);
				}
			}
		}

		for (i = 0; i < sorted.size(); i++) {

			list.add((HashMap)sorted.get(i));
		}

		return list;
	}

	/**
	 * Presence test only, letting callers check the field before getPriceGem unboxes it.
	 */
	public final static boolean hasPriceGem(HashMap item) {

		return item.containsKey("pricegem-int");
	}
}
