/*
 * Serves recipe documents from the _Recipes doc file through a lazily created singleton, with
 * static readers for single fields of a recipe map. After DocStore loads the file, postLoad copies
 * each document key into its "id" field and XORs the listed integer fields with 0x9abef1. The
 * matching getters XOR with the same constant again, so they return each integer as written in the
 * file. Lookups by id go through findRecipe, which can fall back to the configured default food.
 * Stove queries filter all documents by a case-insensitive stove name before any grouping and
 * sorting.
 */
package app.data;

import Helper.mcRecipeHelper;

import java.util.ArrayList;
import java.util.HashMap;

import util.Stringutil;

public final class RecipeData extends DocStore {

	/**
	 * Created on the first getInstance call; the constructor loads the file, so every later call
	 * shares the same documents.
	 */
	private static RecipeData instance = null;

	private RecipeData() {

		this.useSecondary = true;
		this.docFileName = "_Recipes";
		this.load();
	}

	/**
	 * Reads the "id" entry that postLoad copies from each document's key.
	 */
	public final static String getId3(HashMap item) {

		return (String)item.get("id");
	}

	/**
	 * Uses super.getDoc, not this.getDoc, because getDoc is overridden to call this method and
	 * would recurse. For an unknown id with tryDefault set, it returns the recipe named by
	 * GameConfig's defaultFood instead. The result is null only when that recipe is missing too,
	 * or when tryDefault is false.
	 */
	public final HashMap findRecipe(String id, boolean tryDefault) {

		HashMap item = super.getDoc(id);

		if ((item == null) && tryDefault) {

			item = super.getDoc(GameConfig.getInstance().defaultFood);
		}

		return item;
	}

	/**
	 * Returns the ceiling of count × flashtakeout / maxCount. Example: count 3, flashtakeout 5 and
	 * maxCount 4 give 15 / 4 = 3 with remainder 3, so 4. A maxCount of zero throws
	 * ArithmeticException.
	 */
	public static int getFlashTakeoutCount(String id, int count, int maxCount) {

		HashMap item = getInstance().findRecipe(id, true);
		int flashTakeout = ((Integer)item.get("flashtakeout-int")).intValue() ^ 0x9abef1;
		int fullCount = count * flashTakeout / maxCount;
		if (count * flashTakeout % maxCount != 0) {

			fullCount++;
		}

		return fullCount;
	}

	/**
	 * For non-players, returns the findByStove result as is, which may be null. For players,
	 * splits the recipes into new, other and locked groups, sorts each group ascending by
	 * order-int and joins them in that order. For players, a stove with no recipes gives an empty
	 * list.
	 */
	public final static ArrayList getSortedRecipes(String stove, boolean isPlayer) {

		int i = 0;
		int j = 0;
		if (!isPlayer) {

			return getInstance().findByStove(stove);
		}

		ArrayList recipes = getInstance().findByStove(stove);
		if (recipes != null) {

			ArrayList sorted = new ArrayList();
			ArrayList news = new ArrayList();
			ArrayList olds = new ArrayList();
			ArrayList locks = new ArrayList();

			for (Object obj : recipes) {

				HashMap item = (HashMap)obj;
				// Lock status is checked first, so a locked recipe goes to the locked group even
				// when it is flagged new.
				if (mcRecipeHelper.isLock(getLoadedId(item))) {

					locks.add(item);
				}
				else if (RecipeData.isNew(item)) {

					news.add(item);
				}
				else {

					olds.add(item);
				}
			}

			// Exchange sort: position i is swapped with each later entry of lower order, so after
			// the inner loop it holds the smallest remaining order. The two loops below repeat
			// this for the other groups.
			for (i = 0; i < news.size(); i++) {
				for (j = i + 1; j < news.size(); j++) {

					HashMap col = (HashMap)news.get(i);
					if (getOrder(col) > getOrder((HashMap)news.get(j))) {

						col = (HashMap)news.get(i);
						news.set(i, news.get(j));
						news.set(j, col);
					}
				}
			}

			for (i = 0; i < olds.size(); i++) {
				for (j = i + 1; j < olds.size(); j++) {

					HashMap col = (HashMap)olds.get(i);
					if (getOrder(col) > getOrder((HashMap)olds.get(j))) {

						col = (HashMap)olds.get(i);
						olds.set(i, olds.get(j));
						olds.set(j, col);
					}
				}
			}

			for (i = 0; i < locks.size(); i++) {
				for (j = i + 1; j < locks.size(); j++) {

					HashMap col = (HashMap)locks.get(i);
					if (getOrder(col) > getOrder((HashMap)locks.get(j))) {

						col = (HashMap)locks.get(i);
						locks.set(i, locks.get(j));
						locks.set(j, col);
					}
				}
			}

			for (i = 0; i < news.size(); i++) {

				sorted.add(news.get(i));
			}

			for (i = 0; i < olds.size(); i++) {

				sorted.add(olds.get(i));
			}

			for (i = 0; i < locks.size(); i++) {

				sorted.add(locks.get(i));
			}

			return sorted;
		}
		else {

			return new ArrayList();
		}
	}

	/**
	 * Collects every document whose stove is "gift" (case ignored) and sorts them ascending by
	 * level limit. Returns an empty list when none match, and null only when no documents are
	 * loaded.
	 */
	public final ArrayList getGiftRecipes() {

		int i = 0;
		int j = 0;
		if (docs != null) {

			ArrayList list = new ArrayList();
			for (Object obj : docs.values()) {

				HashMap doc = (HashMap)obj;
				if (doc != null) {

					String stove = getStove(doc);
					if ((stove != null) && (stove.compareToIgnoreCase("gift") == 0)) {

						list.add(doc);
					}
				}
			}

			for (i = 0; i < list.size(); i++) {
				for (j = i + 1; j < list.size(); j++) {

					HashMap col = (HashMap)list.get(i);
					if (getLevelLimit(col) > getLevelLimit((HashMap)list.get(j))) {

						col = (HashMap)list.get(i);
						list.set(i, list.get(j));
						list.set(j, col);
					}
				}
			}

			return list;
		}
		else {

			return null;
		}
	}

	/**
	 * Returns null rather than an empty list when the stove is null or empty, no documents are
	 * loaded, or nothing matches; getSortedRecipes turns that null into an empty list for players.
	 */
	private ArrayList findByStove(String stove) {

		if ((docs != null) && !Stringutil.IsNullOrEmpty(stove)) {

			ArrayList list = new ArrayList();
			for (Object obj : docs.values()) {

				HashMap recipe = (HashMap)obj;
				if (recipe != null) {

					String recipeStove = getStove(recipe);
					if (!Stringutil.IsNullOrEmpty(recipeStove) && recipeStove.equalsIgnoreCase(stove)) {

						list.add(recipe);
					}
				}
			}

			if (list.size() <= 0) {

				return null;
			}
			else {

				return list;
			}
		}
		else {

			return null;
		}
	}

	/**
	 * Works like findByStove but collects ids. When excludeSpecial is set, recipes with
	 * special-int above zero are skipped. Also returns null when there are no matches.
	 */
	public final ArrayList getStoveRecipeIds(String stove, boolean excludeSpecial) {

		if ((docs != null) && !Stringutil.IsNullOrEmpty(stove)) {

			ArrayList recipeIds = new ArrayList();
			for (Object obj : docs.values()) {

				HashMap recipe = (HashMap)obj;
				if (recipe != null) {

					if (!excludeSpecial || !(getSpecial(recipe) > 0)) {

						String recipeStove = getStove(recipe);
						if (!Stringutil.IsNullOrEmpty(recipeStove) && recipeStove.equalsIgnoreCase(stove)) {

							recipeIds.add(getId3(recipe));
						}
					}
				}
			}

			if (recipeIds.size() <= 0) {

				return null;
			}
			else {

				return recipeIds;
			}
		}
		else {

			return null;
		}
	}

	/**
	 * Unknown ids fall back to the default recipe; 0 is returned only if that recipe is missing
	 * too. The time value is multiplied by 1000, so 30 gives 30000.
	 */
	public static long getTimeMillis(String id) {

		HashMap recipe = getInstance().findRecipe(id, true);
		if (recipe == null) {

			return 0L;
		}
		else {

			int time = ((Integer)recipe.get("time-int")).intValue() ^ 0x9abef1;
			return time * 1000;
		}
	}

	public final int getEarningGoldById(String id) {

		HashMap recipe = findRecipe(id, true);
		if (recipe == null) {

			return 0;
		}
		else {

			return ((Integer)recipe.get("earninggold-int")).intValue() ^ 0x9abef1;
		}
	}

	public final int getEarningExpById(String id) {

		HashMap recipe = findRecipe(id, true);
		if (recipe == null) {

			return 0;
		}
		else {

			return ((Integer)recipe.get("earningexp-int")).intValue() ^ 0x9abef1;
		}
	}

	/**
	 * Sends every getDoc call on this store, including those made through the base type, to the
	 * lookup with default fallback.
	 */
	@Override
	public final HashMap getDoc(String id) {

		return findRecipe(id, true);
	}

	/**
	 * Reads the name from the secondary documents, with no default fallback; gives null for ids
	 * that have none.
	 */
	public final String getRecipeName(String id) {

		HashMap recipe = getSecondaryDoc(id);
		if (recipe == null) {

			return null;
		}
		else {

			return (String)recipe.get("name");
		}
	}

	public static RecipeData getInstance() {

		if (instance == null) {

			instance = new RecipeData();
		}

		return instance;
	}

	/**
	 * Alias readers that return the same values as getId3, getStove and getPriceType.
	 */
	public static String getLoadedId(HashMap data) {

		return getId3(data);
	}

	public static String getLoadedStove(HashMap data) {

		return getStove(data);
	}

	public static PriceType getItemType(HashMap data) {

		return getPriceType(data);
	}

	public static String getStove(HashMap data) {

		return (String)data.get("stove");
	}

	public static int getPrice(HashMap data) {

		return ((Integer)data.get("price-int")).intValue() ^ 0x9abef1;
	}

	public static int getCookTime(HashMap data) {

		return ((Integer)data.get("time-int")).intValue() ^ 0x9abef1;
	}

	public static int getSellStartTime(HashMap data) {

		return ((Integer)data.get("sellstartime-int")).intValue() ^ 0x9abef1;
	}

	public static int getSellStar(HashMap data) {

		return ((Integer)data.get("sellstar-int")).intValue() ^ 0x9abef1;
	}

	public static int getDishes(HashMap data) {

		return ((Integer)data.get("dishes-int")).intValue() ^ 0x9abef1;
	}

	/**
	 * Unlike most numeric getters here, special-int, new-int and order-int are read as stored,
	 * because postLoad does not XOR them.
	 */
	public static int getSpecial(HashMap data) {

		return (Integer)data.get("special-int");
	}

	public static int getLevelLimit(HashMap data) {

		return ((Integer)data.get("levellimit-int")).intValue() ^ 0x9abef1;
	}

	/**
	 * Any nonzero new-int counts as new; this flag picks the first group in getSortedRecipes.
	 */
	public static boolean isNew(HashMap data) {

		return ((Integer)data.get("new-int")).intValue() != 0;
	}

	public static int getFlashCook(HashMap data) {

		return ((Integer)data.get("flashcook-int")).intValue() ^ 0x9abef1;
	}

	public static String getSound(HashMap data) {

		return (String)data.get("sound");
	}

	public static String getSteamAnimation(HashMap data) {

		return (String)data.get("steamanimation");
	}

	public static int getEarningGold(HashMap data) {

		return ((Integer)data.get("earninggold-int")).intValue() ^ 0x9abef1;
	}

	public static int getEarningExp(HashMap data) {

		return ((Integer)data.get("earningexp-int")).intValue() ^ 0x9abef1;
	}

	public static int getOrder(HashMap data) {

		return (Integer)data.get("order-int");
	}

	public static String getKey2(HashMap data) {

		return (String)data.get("key");
	}

	public final static String getRecipeNameById(String id) {

		return RecipeData.getInstance().getRecipeName(id);
	}

	public final static int getCookTimeById(String id) {

		HashMap recipe = RecipeData.getInstance().findRecipe(id, true);
		if (recipe == null) {

			return 0;
		}
		else {

			return ((Integer)recipe.get("time-int")).intValue() ^ 0x9abef1;
		}
	}

	/**
	 * Gives each document its key as "id" and XORs each listed integer field that is present,
	 * leaving missing fields absent. Returns false when nothing was loaded.
	 */
	@Override
	protected final boolean postLoad() {

		if (docs != null) {

			for (Object obj : docs.keySet()) {

				String docKey = (String)obj;
				HashMap item = (HashMap)docs.get(docKey);
				if (item != null) {

					// Kept in the document itself, so getId3 and getStoveRecipeIds can recover the
					// key from the map alone.
					item.put("id", docKey);

					if (item.containsKey("levellimit-int")) {

						// The getters XOR with the same constant again, so they yield the file's
						// integer; reading this map entry directly gives the transformed value.
						item.put("levellimit-int", ((Integer)item.get("levellimit-int")).intValue() ^ 0x9abef1);
					}

					if (item.containsKey("price-int")) {

						item.put("price-int", ((Integer)item.get("price-int")).intValue() ^ 0x9abef1);
					}

					if (item.containsKey("time-int")) {

						item.put("time-int", ((Integer)item.get("time-int")).intValue() ^ 0x9abef1);
					}

					if (item.containsKey("sellstartime-int")) {

						item.put("sellstartime-int", ((Integer)item.get("sellstartime-int")).intValue() ^ 0x9abef1);
					}

					if (item.containsKey("sellstar-int")) {

						item.put("sellstar-int", ((Integer)item.get("sellstar-int")).intValue() ^ 0x9abef1);
					}

					if (item.containsKey("dishes-int")) {

						item.put("dishes-int", ((Integer)item.get("dishes-int")).intValue() ^ 0x9abef1);
					}

					if (item.containsKey("earninggold-int")) {

						item.put("earninggold-int", ((Integer)item.get("earninggold-int")).intValue() ^ 0x9abef1);
					}

					if (item.containsKey("earningexp-int")) {

						item.put("earningexp-int", ((Integer)item.get("earningexp-int")).intValue() ^ 0x9abef1);
					}

					if (item.containsKey("flashcook-int")) {

						item.put("flashcook-int", ((Integer)item.get("flashcook-int")).intValue() ^ 0x9abef1);
					}

					if (item.containsKey("flashtakeout-int")) {

						item.put("flashtakeout-int", ((Integer)item.get("flashtakeout-int")).intValue() ^ 0x9abef1);
					}
				}
			}

			return true;
		}
		else {

			return false;
		}
	}
}
