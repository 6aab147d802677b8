/*
 * Keeps the recycling state in one instance reached through static methods: masked per-id counts
 * of collected items and tickets, a timed list of drop IDs for the player's own scene, and timed
 * per-friend drop lists. install rebuilds this state from a saved map and save writes it back.
 * first seeds the timers and lists on a fresh start. checkSelfUpdate and checkFriendUpdate
 * regenerate drops once their delay has passed. pickup credits collected drops, deferring them to
 * onResumeSelfRecycle while visiting a friend, and doBuyBox turns counts into a random reward and
 * deducts the box's price.
 */
package Helper;

import GameScene.GameScene;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCMath;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.effectpopup.PREffectPopup;
import com.valsaro.restaurantforkakao.PRActivity;

import app.platform.ServiceLocator;
import app.platform.KakaoUuidUtil;
import app.platform.FriendType;

import app.data.GameConfig;
import app.data.ObjectData;
import app.data.RecyclingData;
import app.data.TempDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import util.mcDebug;

public class mcRecycleHelper {

	/**
	 * Single holder of all state; every public method is static and reads or writes this object.
	 */
	private static final mcRecycleHelper								instance			= new mcRecycleHelper();

	/**
	 * Keys of the map built by save and read by install.
	 */
	public static final String											SELF_START_TIME				= "StartTime";
	public static final String											FRIEND_START_TIME			= "FriendStartTime";
	public static final String											RECYCLE_DISHES				= "GainItems";
	public static final String											FRIEND_RECYCLED_ID			= "FriendRecycledID";
	public static final String											SELF_DROPED_ID				= "SelfDropedID";
	public static final String											END							= "EndTutorial";

	/**
	 * Set only by install when no saved data exists; first() consumes it once.
	 */
	private boolean														first;
	private long														selfStartTime				= 0;
	private long														friendStartTime				= 0;
	private String														friendUUID;
	/**
	 * Friend-mode pickups awaiting credit; each pairs the visited friend's key with a drop ID.
	 */
	private ArrayList<mcRecycleHelper$Drop>								drops						= new ArrayList();
	/**
	 * Filtered friend list fetched from the platform once and reused until reset.
	 */
	private ArrayList<HashMap>											friendCache;
	private boolean														isEndTotorail				= false;
	/**
	 * Item or ticket id mapped to its count, each value stored XOR-masked; outside install and
	 * save, access it only through getDishes and setDishes.
	 */
	private HashMap														dishes						= new HashMap();
	/**
	 * Friend key (platform name, underscore, platform ID) mapped to that friend's remaining drop
	 * IDs.
	 */
	private HashMap														friendRecycledID			= new HashMap();
	/**
	 * Drop IDs currently waiting in the player's own scene; pickup removes one matching entry per
	 * collection.
	 */
	private ArrayList<String>											selfDropedID				= new ArrayList();

	/**
	 * Static, so registrations survive reset and install.
	 */
	private static final ArrayList<mcRecycleHelper$Callback>				callbacks					= new ArrayList();

	public static final void addCallback(mcRecycleHelper$Callback callback) {
		callbacks.add(callback);
	}

	/**
	 * Adds one to the count and advances the item's quest; an id not in the item table falls back
	 * to the Can quest.
	 */
	public static final void addItem(String id) {
		changeItem(id, 1);
		mcQuestHelper.changeValue(mcRecycleHelper$Item.get(id).quest, 1);
	}

	public static final int calBoxGem(String boxId) {
		HashMap list = RecyclingData.getPriceTypeMap(boxId);
		return calGem(list);
	}

	/**
	 * Prices only the shortfall: for a price of 5 of id A with 3 held, lackData holds A mapped to
	 * 2, and GameConfig.sumGemRatios prices those 2; ids already covered add nothing.
	 */
	public static final int calGem(HashMap list) {
		Iterator iter = list.keySet().iterator();
		HashMap lackData = new HashMap();

		while (iter.hasNext()) {
			String id = (String) iter.next();
			int count = ((Integer) list.get(id)).intValue();
			int queueCount = getDishes(id);
			if (queueCount < count) lackData.put(id, count - queueCount);
		}

		return GameConfig.sumGemRatios(lackData);
	}

	public static final boolean canBuy(String id, int count) {
		int itemCount = getDishes(id);
		return itemCount >= count;
	}

	/**
	 * True only when every priced id is held in at least the listed amount; an empty price map is
	 * affordable.
	 */
	public static final boolean canBuy(HashMap list) {
		Iterator iter = list.keySet().iterator();

		while (iter.hasNext()) {
			String id = (String) iter.next();
			int count = ((Integer) list.get(id)).intValue();
			int queueCount = getDishes(id);
			if (queueCount < count) return false;
		}

		return true;
	}

	public static final boolean canBuyBox(String id) {
		HashMap list = RecyclingData.getPriceTypeMap(id);
		return canBuy(list);
	}

	/**
	 * Takes a bare platform ID and adds the platform prefix so it matches the keys built in
	 * changeFriendData.
	 */
	public static final boolean canFriendRecycle(String id) {
		HashMap hash = mcRecycleHelper.getFriendRecycledList();
		id = KakaoUuidUtil.platformName + "_" + id;
		if(!hash.containsKey(id))return false;
		return ((ArrayList) hash.get(id)).size() > 0;
	}

	/**
	 * Picks up to getFriendRecycleMax distinct friends at random and gives each getFriendDropCount
	 * random drop IDs, after discarding all old entries. Removing the chosen entry from the copy
	 * returned by getFriendList keeps the picks distinct without touching the cache. With 5
	 * friends and a max of 3, three friends get lists.
	 */
	private static final void changeFriendData() {
		HashMap recycleList = mcRecycleHelper.getFriendRecycledList();
		recycleList.clear();
		ArrayList friends = instance.getFriendList();

		int count = Math.min(friends.size(), mcRecycleHelper.getFriendRecycleMax());

		for (int i = 0; i < count; ++i) {
			int index = JCCMath.getRandomInt(friends.size());
			HashMap user = (HashMap) friends.get(index);
			String id = KakaoUuidUtil.platformName + "_" + ServiceLocator.getPlatform().getId(user);
			ArrayList drop = new ArrayList();
			int countDrop = mcRecycleHelper.getFriendDropCount();

			for (int j = 0; j < countDrop; ++j) {
				String dropID = mcRecycleHelper.getRandomDropID();
				drop.add(dropID);
			}

			recycleList.put(id, drop);
			friends.remove(index);
		}
	}

	/**
	 * The result is clamped at zero, so holding 2 and changing by -5 leaves 0. The new count is
	 * then broadcast through the game update event.
	 */
	public static final void changeItem(String id, int change) {
		mcDebug.Error("changeItem", id + "  " + change);
		int count = getDishes(id);
		count = Math.max(0, count + change);
		mcRecycleHelper.setDishes(id, count);
		mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.CHG_CHANGE_RECYCLE, id, count, null);
	}

	/**
	 * Refills the self drop list in place with getSelfDropCount fresh random IDs.
	 */
	private static final void changeSelfData() {
		ArrayList list = getSelfDropedID();
		list.clear();
		int count = mcRecycleHelper.getSelfDropCount();

		for (int i = 0; i < count; ++i) {
			String id = mcRecycleHelper.getRandomDropID();
			list.add(id);
		}
	}

	/**
	 * Keeps refreshes on a fixed grid. With a delay of 60000, a start of 0 and now at 150000, the
	 * remainder of 30000 sets the new start to 120000, so the next refresh is due after 180000
	 * rather than 210000. Callbacks run only after the new friend data is in place.
	 */
	public static final void checkFriendUpdate() {
		long friendStartTimeOld = mcRecycleHelper.getFriendStartTime();
		long currentTime = mcTimeHelper.getCurrentTime();
		long deltaTime = currentTime - friendStartTimeOld;
		if (deltaTime > mcRecycleHelper.getFriendDelayTime()) {
			deltaTime %= mcRecycleHelper.getFriendDelayTime();
			instance.friendStartTime = currentTime - deltaTime;
			mcRecycleHelper.changeFriendData();
			Iterator iter = callbacks.iterator();

			while (iter.hasNext()) {
				mcRecycleHelper$Callback it = (mcRecycleHelper$Callback) iter.next();
				it.onRecycleUpdated();
			}
		}
	}

	/**
	 * Same timing rule as checkFriendUpdate but for the player's own drops, with no callbacks;
	 * returns whether a refresh happened.
	 */
	public static final boolean checkSelfUpdate() {
		long StartTimeOld = mcRecycleHelper.getSelfStartTime();
		long currentTime = mcTimeHelper.getCurrentTime();
		long deltaTime = currentTime - StartTimeOld;
		boolean result = deltaTime > getSelfDelayTime();
		if (result) {
			deltaTime %= mcRecycleHelper.getSelfDelayTime();
			instance.selfStartTime = currentTime - deltaTime;
			changeSelfData();
		}

		return result;
	}

	/**
	 * Draws a reward type using the box's weighted probabilities, grants it, then deducts the box
	 * price from the counts, each clamped at zero, and saves. Box3 grants Gold or Gem. Other boxes
	 * grant tickets when the type starts with "ticket" in any letter case, and otherwise a random
	 * decoration from the category named by the type.
	 */
	public static final void doBuyBox(String id) {
		boolean isRare = id.equals("Box3");
		// getRandomIndex picks an index weighted by rewardprobability-intarr, and that index is
		// then used on rewardtype-arr, so the two lists must line up.
		String rewardType = (String) ((ArrayList) RecyclingData.getItem(id).get("rewardtype-arr")).get(JCCMath.getRandomIndex((ArrayList) RecyclingData.getItem(id).get("rewardprobability-intarr")));
		if (isRare) {
			if (rewardType.equals("Gold")) {
				ArrayList countGolds = RecyclingData.getItemCounts0(id);
				// The amount list and its weight list are parallel and are read with the same
				// drawn index.
				int curImgIdx = JCCMath.getRandomIndex(RecyclingData.getItemProbability0(id));
				int count = ((Integer) countGolds.get(curImgIdx)).intValue();
				mcCmDataHelper.getInstance().changeGold(count, true, "Recycling_get", id);
				GameScene.instance.addDelayPopup(new PREffectPopup(mcGameUpdateEvent.eGameUpdate.EVENT_RECYCLING_REWARD_GOLD, (String) null, Integer.valueOf(count), PRScriptRes.VIEW_RECYCLE_REWARD.buildSingle(new String[] { PRScriptRes.GOLD.buildSingle() })));
			} else if (rewardType.equals("Gem")) {
				ArrayList countGems = RecyclingData.getItemCounts1(id);
				int curImgIdx1 = JCCMath.getRandomIndex(RecyclingData.getItemProbability1(id));
				int count1 = ((Integer) countGems.get(curImgIdx1)).intValue();
				mcCmDataHelper.getInstance().changeGem(count1, true, "Recycling_get", id);
				GameScene.instance.addDelayPopup(new PREffectPopup(mcGameUpdateEvent.eGameUpdate.EVENT_RECYCLING_REWARD_GEM, (String) null, Integer.valueOf(count1), PRScriptRes.VIEW_RECYCLE_REWARD.buildSingle(new String[] { PRScriptRes.GEM.buildSingle() })));
			}
		} else if (rewardType.toLowerCase().startsWith("ticket")) {
			ArrayList countTickets = RecyclingData.getItemCounts0(id);
			int imgIdx3 = JCCMath.getRandomIndex(RecyclingData.getItemProbability0(id));
			int ticketCount = ((Integer) countTickets.get(imgIdx3)).intValue();
			// Tickets are counted in the same masked map as recycled items, keyed by the reward
			// type string.
			mcRecycleHelper.changeItem(rewardType, ticketCount);
			GameScene.instance.addDelayPopup(new PREffectPopup(mcGameUpdateEvent.eGameUpdate.EVENT_RECYCLING_REWARD_TICKET, rewardType, Integer.valueOf(ticketCount), PRScriptRes.VIEW_RECYCLE_REWARD.buildSingle(new String[] { PRScriptRes.VIEW_RECYCLE_TICKET.buildSingle() })));
		} else {
			RecyclingData.getItemCounts1(id);
			RecyclingData.getItemProbability1(id);
			ArrayList decos = ObjectData.getObjectsForRecyclingCategory(rewardType);
			// Uniform pick within the category, which requires the category to hold at least one
			// object.
			HashMap deco = (HashMap) decos.get(JCCMath.getRandomInt(decos.size()));
			mcFrDataHelper.getInstance().addInventoryObject(ObjectData.getInstance().getEntryId(deco), 1);

			int decoStar = ObjectData.getInstance().readDecoStar(deco);
			mcCmDataHelper.getInstance().changeDecoStar(decoStar, true, " ", false);
			GameScene.instance.addDelayPopup(new PREffectPopup(mcGameUpdateEvent.eGameUpdate.EVENT_RECYCLING_REWARD_ITEM, ObjectData.getEntryId(deco), Integer.valueOf(1), (String) null));
			// Records the acquisition time under the new object's entry ID before the temp data is
			// saved.
			TempDataManager.getAlertData().put(ObjectData.getInstance().getEntryId(deco), Long.valueOf(mcTimeHelper.getCurrentTime()));
			GameScene.instance.getSelfHud().onInventoryUpdate();
			TempDataManager.saveTempData();
		}

		// The price is charged after the reward, whichever branch ran.
		HashMap costs = RecyclingData.getPriceTypeMap(id);
		Iterator iter = costs.keySet().iterator();

		while (iter.hasNext()) {
			String key = (String) iter.next();
			int value = ((Integer) costs.get(key)).intValue();
			mcRecycleHelper.setDishes(key, Math.max(0, getDishes(key) - value));
		}

		mcQuestHelper.changeValue("recycle_reward", 1);
		mcCmDataHelper.getInstance().saveAll();
	}

	public static final void endTutorail() {
		instance.isEndTotorail = true;
	}

	/**
	 * Acts only once, after install found no saved data: it seeds both timers at the current time
	 * and generates both drop sets.
	 */
	public static final void first() {
		if (instance.first) {
			instance.first = false;
			instance.selfStartTime = mcTimeHelper.getCurrentTime();
			instance.friendStartTime = mcTimeHelper.getCurrentTime();
			changeSelfData();
			changeFriendData();
		}

	}

	public static final ArrayList getCellDatas() {
		return RecyclingData.getInstance().getAllItems();
	}

	/**
	 * A missing id is stored as a masked zero, so merely reading an id adds it to the map, and
	 * save will write it as 0.
	 */
	public static final int getDishes(String id) {
		Integer count = (Integer) instance.dishes.get(id);
		if (count == null) {
			// counts are kept XOR-masked; this is a masked zero
			count = Integer.valueOf(0xadad3232);
			instance.dishes.put(id, count);

		}

		// XOR with the same constant undoes the mask: setDishes(id, 7) followed by getDishes(id)
		// yields 7.
		return count.intValue() ^ 0xadad3232;
	}

	/**
	 * index follows the Item declaration order, the same order that indexes the GameConfig lists.
	 */
	public static final int getDropChance(int index) {
		return mcRecycleHelper$Item.values()[index].getChance();
	}

	public static final String getDropID(int index) {
		return mcRecycleHelper$Item.values()[index].getID();
	}

	public static final long getFriendDelayTime() {
		// Debug mode fixes the period at one minute; otherwise the config value is multiplied by
		// 60000 to get milliseconds, so 30 becomes 1800000.
		return PRActivity.isDebugMode() ? 60000L : (long) (GameConfig.getInstance().socialRecycleDropTime * 60 * 1000);
	}

	public static final int getFriendDropCount() {
		return GameConfig.getInstance().socialRecycleDropCount;
	}

	/**
	 * Looks up the drop list of the friend set by onStartFriendRecycle; an unknown or unset friend
	 * gets a fresh empty list that is not stored in the map.
	 */
	public static final ArrayList getFriendDropedID() {
		String uuid = instance.friendUUID;
		ArrayList list = null;
		HashMap map = mcRecycleHelper.getFriendRecycledList();
		if (map.containsKey(uuid)) {
			list = (ArrayList) map.get(uuid);
		} else {
			list = new ArrayList();
		}

		return list;
	}

	/**
	 * Builds the cache once, keeping only entries the platform accepts as user data, then returns
	 * a new list of the same entries so callers can remove from it freely.
	 */
	private ArrayList getFriendList() {
		if (friendCache == null) {
			ArrayList friends = ServiceLocator.getPlatform().getFriendList(FriendType.PLAY_FRIEND);
			friendCache = new ArrayList();

			for (Iterator iter = friends.iterator(); iter.hasNext();) {
				HashMap user = (HashMap) iter.next();
				if (ServiceLocator.getPlatform().isUserData(user)) {
					friendCache.add(user);
				}
			}
		}

		ArrayList copy = new ArrayList();
		Iterator cacheIter = friendCache.iterator();

		while (cacheIter.hasNext()) {
			HashMap item = (HashMap) cacheIter.next();
			copy.add(item);
		}

		return copy;
	}

	/**
	 * Counts friends whose drop list still has entries; lists emptied by pickups are not counted.
	 */
	public static final int getFriendRecyclableCount() {
		int count = 0;
		Iterator iter = instance.friendRecycledID.keySet().iterator();

		while (iter.hasNext()) {
			Object key = iter.next();
			ArrayList arr = (ArrayList) instance.friendRecycledID.get(key);
			if (arr.size() > 0) ++count;
		}

		return count;
	}

	public static final int getFriendRecycleMax() {
		return GameConfig.getInstance().socialRecycleIcon;
	}

	/**
	 * Returns null for a key not in the map; keys carry the platform prefix.
	 */
	public static final ArrayList getFriendRecycledDropID(String uuid) {
		return (ArrayList) instance.friendRecycledID.get(uuid);
	}

	public static final HashMap getFriendRecycledList() {
		return instance.friendRecycledID;
	}

	public static final long getFriendStartTime() {
		return instance.friendStartTime;
	}

	public static final JCCImageData getImage(String id) {
		return mcRecycleHelper$Item.get(id).image;
	}

	/**
	 * Walks the chances as cumulative bands. With chances of 40, 30, 20 and 10, a roll of 55
	 * misses the first band, drops to 15 and lands in the second. If the chances sum to no more
	 * than the roll, the first item's ID is returned.
	 */
	public static final String getRandomDropID() {
		int chance = JCCMath.getRandomInt(100);
		mcRecycleHelper$Item[] items = mcRecycleHelper$Item.values();

		for (int i = 0; i < items.length; ++i) {
			if (chance < items[i].getChance()) return items[i].getID();
			chance -= items[i].getChance();
		}

		return items[0].getID();
	}

	public static final int getRecycleOpenLevel() {
		return GameConfig.getInstance().recyclingOpenLevel;
	}

	public static final long getSelfDelayTime() {
		return PRActivity.isDebugMode() ? 60000L : (long) (GameConfig.getInstance().singleRecycleDropTime * 60 * 1000);
	}

	public static final int getSelfDropCount() {
		return GameConfig.getInstance().singleRecycleDropCount;
	}

	public static final ArrayList getSelfDropedID() {
		return instance.selfDropedID;
	}

	public static final long getSelfStartTime() {
		return instance.selfStartTime;
	}

	/**
	 * Resets first, so any key absent from data keeps its reset default. Null data marks a first
	 * run for first(). The method ends with checkSelfUpdate so that an elapsed self timer
	 * regenerates drops right away.
	 */
	public static final void install(HashMap data) {
		reset();
		if (data == null) {
			data = new HashMap();
			instance.first = true;
			mcDebug.Error("Recycle", "data 初始化");
		}

		if (data.containsKey(SELF_START_TIME)) {
			Number time = (Number) data.get(SELF_START_TIME);
			instance.selfStartTime = time.longValue();
		}

		if (data.containsKey(FRIEND_START_TIME)) {
			Number time = (Number) data.get(FRIEND_START_TIME);
			instance.friendStartTime = time.longValue();
		}

		if (data.containsKey(RECYCLE_DISHES)) {
			instance.dishes = new HashMap();
			HashMap dishes = (HashMap) data.get(RECYCLE_DISHES);
			Iterator iter = dishes.keySet().iterator();

			while (iter.hasNext()) {
				String key = (String) iter.next();
				// Saved counts are plain, and this XOR turns them back into the masked in-memory
				// form.
				int count = ((Integer) dishes.get(key)).intValue() ^ 0xadad3232;
				instance.dishes.put(key, count);
			}
		}

		if (data.containsKey(FRIEND_RECYCLED_ID)) {
			// The loaded map and list are assigned directly rather than copied into new
			// containers.
			instance.friendRecycledID = (HashMap) data.get(FRIEND_RECYCLED_ID);
		}

		if (data.containsKey(SELF_DROPED_ID)) {
			instance.selfDropedID = (ArrayList) data.get(SELF_DROPED_ID);
		}

		if (data.containsKey(END)) {
			instance.isEndTotorail = ((Boolean) data.get(END)).booleanValue();
		}

		mcRecycleHelper.checkSelfUpdate();
	}

	public static final boolean isEndTutorail() {
		return instance.isEndTotorail;
	}

	/**
	 * Same test as checkSelfUpdate, without changing any state.
	 */
	public static final boolean isNeedUpdateSelf() {
		long startTime = getSelfStartTime();
		return mcTimeHelper.getCurrentTime() - startTime > getSelfDelayTime();
	}

	/**
	 * Settles a friend visit: it clears the visited friend, then credits each pending drop only
	 * while that ID is still in the friend's list. ArrayList.remove takes one matching entry per
	 * call, so a drop with no entry left gets no credit. All pending drops are discarded
	 * afterwards.
	 */
	public static final void onResumeSelfRecycle() {
		mcDebug.Error("addRecycleSSS","onResumeSelfRecycle");
		instance.friendUUID = null;
		HashMap friendQueue = mcRecycleHelper.getFriendRecycledList();
		Iterator iter = instance.drops.iterator();

		while (iter.hasNext()) {
			mcRecycleHelper$Drop it = (mcRecycleHelper$Drop) iter.next();
			String uuid = it.uuid;
			ArrayList queue = (ArrayList) friendQueue.get(uuid);
			if (queue != null && queue.remove(it.id)) mcRecycleHelper.addItem(it.id);
		}

		instance.drops.clear();
	}

	public static final void onStartFriendRecycle(String uuid) {
		// Accepts a bare or an already prefixed ID and always stores the prefixed key.
		if (!uuid.startsWith(KakaoUuidUtil.platformName)) uuid = KakaoUuidUtil.platformName + "_" + uuid;

		instance.friendUUID = uuid;
	}

	/**
	 * In friend mode the pickup is only queued against the visited friend, and it is ignored when
	 * no friend is set. In the player's own scene it is credited at once, and one matching entry
	 * leaves the self drop list.
	 */
	public static final void pickup(String id) {
		if (mcGameModeHelper.friendMode()) {
			if(instance.friendUUID != null)
			{
			if(instance.drops == null)
			{
				instance.drops = new ArrayList<mcRecycleHelper$Drop>();
			}
				
			instance.drops.add(new mcRecycleHelper$Drop(instance.friendUUID, id));
			}
		} else {
			mcRecycleHelper.addItem(id);
			mcRecycleHelper.getSelfDropedID().remove(id);
		}
	}

	public static final void removeCallback(mcRecycleHelper$Callback callback) {
		callbacks.remove(callback);
	}

	/**
	 * Pending friend drops and registered callbacks are left as they are.
	 */
	public static final void reset() {
		instance.first = false;
		instance.selfStartTime = 0;
		instance.friendStartTime = 0;
		instance.friendUUID = null;
		instance.dishes = new HashMap();
		instance.friendRecycledID = new HashMap();
		instance.selfDropedID = new ArrayList();
		instance.isEndTotorail = false;
		if (instance.friendCache != null) {
			instance.friendCache.clear();
			instance.friendCache = null;
		}

	}

	/**
	 * Counts are unmasked before writing, so saved data holds plain numbers; the friend map and
	 * the self list go in as the live objects.
	 */
	public static final HashMap save() {
		HashMap data = new HashMap();
		data.put(SELF_START_TIME, Long.valueOf(instance.selfStartTime));
		data.put(FRIEND_START_TIME, Long.valueOf(instance.friendStartTime));
		HashMap dishes = new HashMap();
		Iterator iter = instance.dishes.keySet().iterator();

		while (iter.hasNext()) {
			String key = (String) iter.next();
			int count = ((Integer) instance.dishes.get(key)).intValue() ^ 0xadad3232;
			dishes.put(key, Integer.valueOf(count));
		}

		data.put(RECYCLE_DISHES, dishes);
		data.put(FRIEND_RECYCLED_ID, instance.friendRecycledID);
		data.put(SELF_DROPED_ID, instance.selfDropedID);
		data.put(END, Boolean.valueOf(instance.isEndTotorail));
		return data;
	}

	/**
	 * Stores the value XOR-masked without clamping; changeItem and doBuyBox clamp at zero before
	 * calling it.
	 */
	public static final void setDishes(String id, int value) {
		instance.dishes.put(id, Integer.valueOf(value ^ 0xadad3232));
	}

	public static final void startTutorail() {
		instance.isEndTotorail = false;
	}
}
