/*
 * Keeps the live set of FoodItem stacks as one shared, lazily created instance. Each item is
 * indexed by the decimal string of its packed position key. FranchiseSave feeds saved item maps in
 * through loadItems and reads them back through getItemList when it builds a save. Other calls
 * add, move and remove items, or change their counts, by grid position or key. addRemain and
 * setRemain remove the item instead of storing a count of zero or below.
 */
package app.data;

import Helper.mcTimeHelper;

import java.util.ArrayList;
import java.util.HashMap;

import util.Stringutil;
import util.mcDebug;

public final class FoodStackManager {
	private static FoodStackManager instance = null;
	
	/**
	 * Maps keyOf(makeKey(x, y)) to the item at that cell, so each cell holds at most one item.
	 */
	private HashMap<String,FoodItem> items = null;
	/**
	 * Reused buffer for getItemList, cleared and refilled on each call.
	 */
	private ArrayList<HashMap> itemList = null;
	
	/*
	 * Singletons
	 */

	private FoodStackManager() { 	
		items = new HashMap<String,FoodItem>();
		itemList = new ArrayList<HashMap>();
	}

	public static FoodStackManager getInstance() {
		if (instance == null)
			instance = new FoodStackManager();

		return instance;
	}
	
	/**
	 * Turns key 2305 into "2305", the form used for every lookup in items.
	 */
	private static String keyOf(int pos) { return String.format("%d", pos); }

	public final FoodItem getItem(int pos) { return items.get(keyOf(pos)); }

	/**
	 * New items start with startTime 0 and storage off. An item already at the same cell is
	 * replaced.
	 */
	public final FoodItem addItem(String name, String stove, int remain,
	int x, int y, int state) {
		FoodItem item = new FoodItem();
		item.setName(name);
		item.setStove(stove);
		item.setRemain(remain);
		item.setPosX(x);
		item.setPosY(y);
		item.setStartTime(0);
		item.setState(state);
		item.setStorage(false);

		int key = FoodItem.makeKey(x, y);

		items.put(keyOf(key), item);
		return item;
	}

	public final boolean removeItemAt(int x, int y) {
		return removeItem(FoodItem.makeKey(x, y));
	}

	public final boolean moveItemAt(int oldX, int oldY, int x, int y) {
		int key = FoodItem.makeKey(oldX, oldY);
		int newKey = FoodItem.makeKey(x, y);
		return moveItem(key, newKey);
	}
	
	@SuppressWarnings("unchecked")
	public final boolean loadItems(ArrayList itemList) {
		// Clears first, so a null list leaves the stack empty and returns false.
		clear();

		if (itemList == null)
			return false;

		FoodItem item;
		int key;
		for (HashMap map : (ArrayList<HashMap>) itemList) {
			item = new FoodItem();
			// Entries that FoodItem.loadFromMap rejects are skipped silently.
			if (!item.loadFromMap(map))
				continue;
			key = item.getKey();
			items.put(keyOf(key), item);
		}

		return true;
	}

	public final void clear() {
		items.clear();
		itemList.clear();
		mcDebug.Warning("FoodStack", "Initialize food stack!");
	}

	public final boolean removeItem(int key) {
		items.remove(keyOf(key));
		// Returns true whether or not an item was present.
		return true;
	}

	/**
	 * Any item already at newKey is overwritten. Returns false only when nothing sits at key.
	 */
	public final boolean moveItem(int key, int newKey) {
		FoodItem item = items.get(keyOf(key));
		if (item == null)
			return false;

		// Updates the item's own coordinates so that its getKey matches its new map key.
		item.setPosition(newKey);
		items.remove(keyOf(key));
		items.put(keyOf(newKey), item);

		return true;

	}
	
	public final HashMap getItems(){
		// Returns the live map, not a copy.
		return items;
	}

	public final boolean resetStartTime(int key) {
		FoodItem item = getItem(key);
		if (item == null)
			return false;

		String name = item.getName();
		if (Stringutil.IsNullOrEmpty(name))
			return false;

		// Backdates the start by the recipe's duration in milliseconds.
		item.setStartTime(mcTimeHelper.getCurrentTime() - RecipeData.getTimeMillis(name));
		return true;
	}

	public final boolean addRemain(int key, int amount) {
		FoodItem item = getItem(key);
		if (item == null)
			return false;

		int remain = item.getRemain() + amount;
		// Adding -3 to a remain of 2 gives -1, so the item is removed.
		if (remain <= 0) {
			removeItem(key);
		} else {
			item.setRemain(remain);
		}
		return true;
	}

	/**
	 * Returns null when no item produced a map. Otherwise it returns the shared itemList, which
	 * the next call clears and refills.
	 */
	@SuppressWarnings("unchecked")
	public final ArrayList getItemList() {
		itemList.clear();
		FoodItem item;
		HashMap map;

		for(String key : items.keySet()) {
			item = items.get(key);
			if(item != null) {
				map = item.toMap();
				if(map != null) {
					itemList.add(map);
				}
			}
		}

		return (itemList.size() <= 0)?null:itemList;
	}

	public final boolean setRemain(int key, int count) {
		FoodItem item = getItem(key);
		if (item == null)
			return false;

		if (count <= 0) {
			removeItem(key);
		} else {
			item.setRemain(count);
		}
		return true;
	}

}
