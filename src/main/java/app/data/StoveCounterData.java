/*
 * Reads stove counter documents from the _StoveCounter doc file through a lazily created
 * singleton. Its readers return null or a fallback value for unknown ids. Its postLoad changes
 * nothing, so integer fields are read exactly as stored. A counter's owner is turned into a chef
 * index through HappyHourManager.
 */
package app.data;

import java.util.ArrayList;
import java.util.HashMap;

import util.Stringutil;

public final class StoveCounterData extends DocStore {

	private static StoveCounterData instance = null;

	private StoveCounterData() {

		this.useSecondary = false;
		this.docFileName = "_StoveCounter";
		this.load();
	}

	public static final StoveCounterData getInstance() {

		if (instance == null) {

			instance = new StoveCounterData();
		}

		return instance;
	}

	@Override
	protected final boolean postLoad() {

		return (docs != null);
	}

	@Override
	public final PriceType priceTypeOf(String id) {

		HashMap doc = this.getDoc(id);
		return (doc == null) ? null : getPriceType(doc);
	}

	public final Integer getPrice(String id) {

		HashMap doc = this.getDoc(id);
		return (doc == null) ? null : Integer.valueOf(((Integer)doc.get("price-int")).intValue());
	}

	public final Integer getAddCount(String id) {

		HashMap doc = this.getDoc(id);
		return (doc == null) ? null : Integer.valueOf(((Integer)doc.get("addcount-int")).intValue());
	}

	/**
	 * Starts from default-int and adds extra-int once for each level limit at or below level. For
	 * example, limits [5, 10, 20], default 2, extra 1 and level 12 give 4. An unknown id, or a
	 * missing or empty limit list, gives 0 rather than the default.
	 */
	public final int getCounterCount(String id, int level) {

		HashMap item = this.getDoc(id);
		if (item == null) {

			return 0;
		}

		ArrayList levels = (ArrayList)item.get("levellimit-intarr");
		if ((levels != null) && (levels.size() > 0)) {

			int count = (Integer)item.get("default-int");
			int add = (Integer)item.get("extra-int");
			for (Object obj : levels) {

				int lv = (Integer)obj;
				if (level >= lv) {

					count += add;
				}
			}

			return count;
		}
		else {

			return 0;
		}
	}

	public final String getOwner(String id) {

		HashMap item = this.getDoc(id);
		return (item == null) ? null : (String)item.get("owner");
	}

	/**
	 * Returns the owner's index among CHEF actors, or -1 when there is no owner or it is not
	 * found.
	 */
	public final int getOwnerChefId(String id) {

		int owner = -1;
		String ownerId = this.getOwner(id);
		if (!Stringutil.IsNullOrEmpty(ownerId)) {

			int index = HappyHourManager.getInstance().indexOfActor(ActorCategory.CHEF, ownerId);
			if (index >= 0) {

				owner = index;
			}
		}

		return owner;
	}
}
