/*
 * Serves take-out definitions from the "_TakeOut" document store, which loads once when the lazily
 * created instance is first built. postLoad XORs six numeric fields of every document with a fixed
 * constant. The matching static getters XOR them again, so callers get each value as read from the
 * file. Every public static getter calls getInstance first, which makes sure loading and postLoad
 * have run. getTextForLevel and getLevelCap both read the unmasked levellimit-int field across all
 * documents.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import util.mcHashMapValueComparator;

public final class TakeOutData extends DocStore
{
	private static TakeOutData instance = null;


	/*
	 * Singletons
	 */

	private TakeOutData() {
		// These fields are set before load() so that loading sees them.
		useSecondary = false;
		docFileName = "_TakeOut";
		injectIds = true;
		load();
	}

	public static TakeOutData getInstance() {
		if (instance == null)
			instance = new TakeOutData();

		return instance;
	}


	/*
	 * Masked values are kept XORed with 0x9abef1 in memory (see postLoad)
	 */
	public static int getTimeLimited(HashMap map) {
		getInstance();
		// A null map yields 0 here; in the other getters a null map throws NullPointerException.
		return (map == null)?0:((Integer)map.get("timelimited-int")).intValue() ^ 0x9abef1;
	}

	public static int getSingleSlot(HashMap map) {
		getInstance();
		// Stored unmasked, so no XOR is applied.
		return (Integer)map.get("singleslot-int");
	}

	public static int getSocialSlot(HashMap map) {
		getInstance();
		return (Integer)map.get("socialslot-int");
	}

	public static ArrayList getStoveList(HashMap map) {
		getInstance();
		return (ArrayList)map.get("stove-arr");
	}
	public static ArrayList getGiftRecipes(HashMap map) {
		getInstance();
		return (ArrayList)map.get("giftrecipe-arr");
	}

	public static int getSingleCount(HashMap map) {
		getInstance();
		return ((Integer)map.get("singlecount-int")).intValue() ^ 0x9abef1;
	}

	public static int getSocialCount(HashMap map) {
		getInstance();
		return ((Integer)map.get("socialcount-int")).intValue() ^ 0x9abef1;
	}

	public static int getCompleteRewardSellStar(HashMap map) {
		getInstance();
		return ((Integer)map.get("completerewardsellstar-int")).intValue() ^ 0x9abef1;
	}
	
	public static int getCompleteRewardExp(HashMap map) {
		getInstance();
		return ((Integer)map.get("completerewardexp-int")).intValue() ^ 0x9abef1;
	}

	public static int getSocialBonus(HashMap map) {
		getInstance();
		return ((Integer)map.get("socialbonus-int")).intValue() ^ 0x9abef1;
	}
	
	private static int getLevelLimit(HashMap map) {
		return (Integer)map.get("levellimit-int");
	}
	
	public final String getTextForLevel(int pLevel) {
		if (docs == null) {
			return null;
		}
		
		// Entries sorted by level limit
		mcHashMapValueComparator comp = new mcHashMapValueComparator(docs, "levellimit-int", 0);
		TreeMap<String, HashMap> sorted = new TreeMap<String, HashMap>(comp);
		sorted.putAll(docs);
		
		// We get the last map whose level limit the level has reached
		HashMap map = null;
		// Stops at the first entry whose limit exceeds pLevel and keeps the last entry passed.
		// With limits 1, 5 and 10 in ascending order and level 7, the entry with limit 5 is
		// chosen.
		for (HashMap takeOut : sorted.values()) {
			if (null == takeOut) {
				continue;
			}
			
			int levelLimit = getLevelLimit(takeOut);
			if (pLevel < levelLimit) {
				break;
			}
			map = takeOut;
		}
		
		// Returns that entry's id, or null when no limit is at or below pLevel.
		return (null != map) ? getId(map) : null;
	}
	
	@Override
	protected final boolean postLoad() {
		if (docs == null)
			return false;

		HashMap m;
		// Running this pass twice would restore the file values, and the getters would then return
		// masked numbers.
		for (String key : (Set<String>) docs.keySet()) {
			m = (HashMap) docs.get(key);
			if (m != null) {
				if (m.containsKey("timelimited-int"))
					m.put("timelimited-int", ((Integer)m.get("timelimited-int")).intValue() ^ 0x9abef1);

				if (m.containsKey("singlecount-int"))
					m.put("singlecount-int", ((Integer)m.get("singlecount-int")).intValue() ^ 0x9abef1);

				if (m.containsKey("socialcount-int"))
					m.put("socialcount-int", ((Integer)m.get("socialcount-int")).intValue() ^ 0x9abef1);
				
				if (m.containsKey("completerewardsellstar-int"))
					m.put("completerewardsellstar-int", ((Integer)m.get("completerewardsellstar-int")).intValue() ^ 0x9abef1);
				
				if (m.containsKey("completerewardexp-int"))
					m.put("completerewardexp-int", ((Integer)m.get("completerewardexp-int")).intValue() ^ 0x9abef1);

				if (m.containsKey("socialbonus-int"))
					m.put("socialbonus-int", ((Integer)m.get("socialbonus-int")).intValue() ^ 0x9abef1);
			}
		}
		return true;
	}
	
	public final int getLevelCap() {
		int cap = GameConfig.getInstance().maxLevel;
		if (docs == null) {
			return cap;
		}
		
		// Takes the smallest positive limit below maxLevel and ignores limits of 0 or less. With
		// maxLevel 50 and limits 0, 30 and 40, the cap is 30.
		for (HashMap doc : (Collection<HashMap>) docs.values()) {
			if (null == doc) {
				continue;
			}
			
			int levLimit = getLevelLimit(doc);
			if ((levLimit > 0) && (cap > levLimit)) {
				cap = levLimit;
			}
		}
		
		return cap;
	}

}
