/*
 * Holds a player's save state: eight numeric counters kept in masked form, plus nested maps for
 * misc, fever, quest, take-out, franchise, friends, recycle and collection data. load reads a
 * parsed save map, unmasking nothing but re-masking the plain Base counters and copying each
 * section map. canSave does the reverse, writing plain counters into baseData and putting each
 * section into the outgoing map. save runs the base save, loads a bundled asset file by key, then
 * resets the counters to starting values from GameConfig. reset empties everything in place, and
 * resetDayIfNeeded rolls the daily friend counters when a new day begins.
 */
package app.data;

import Helper.mcGameUpdateEvent;
import Helper.mcRecycleHelper;
import Helper.mcTimeHelper;

import com.valsaro.restaurantforkakao.PRActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import util.Stringutil;
import util.mcDebug;

public final class GameSaveData extends SaveData {

    /**
     * Each counter field stores its value XOR a fixed per-field mask. A field initialised to its
     * own mask reads back as 0 (0x12345678 ^ 0x12345678 = 0). Every getter, setter, load, canSave
     * and reset must use the same mask for a given field.
     */
    private int gold = 0x12345678;
    private int gem = 0x9abcdef1;
    private int love = 0x23456789;
    private int star = 0xabcdef12;
    private int sellStar = 0x3456789a;
    private int decoStar = 0xbcdef123;
    private int level = 0x456789ab;
    private int exp = 0xcdef1234;
    /**
     * Key into the franchise map naming the current franchise; load uses "franchise_0" when Base
     * has none.
     */
    private String franchiseId = null;
    private String tutorial = null;

    /**
     * Section maps start null until load assigns them. load replaces each with a copy from the
     * save map and creates empty maps for most missing sections. A missing Franchise section
     * leaves franchise null, and a missing Recycle section leaves recycle null.
     */
    private HashMap fever = null;
    private HashMap misc = null;
    private HashMap quest = null;
    private HashMap takeOut = null;
    private HashMap franchise = null;
    private HashMap friends = null;
    private HashMap recycle = null;
    private HashMap collection = null;

    /**
     * Flags read by checkNeedsUpdate. markReset sets forceReset, load clears reloadNeeded, and
     * canSave clears both.
     */
    private boolean reloadNeeded = false;
    private boolean forceReset = false;
    /**
     * Reused container for the Base section: canSave clears and refills it each time, so the map
     * it puts into values is always this same object.
     */
    private HashMap baseData = new HashMap();

    public GameSaveData() {
    }   

    /**
     * Returns the nested map for one franchise, or null when no franchise data is loaded or the id
     * is null or empty.
     */
    final private HashMap getFranchise(final String franchiseId) {
        if (this.franchise == null || Stringutil.IsNullOrEmpty(franchiseId)) {
            return null;
        }

        return (HashMap) this.franchise.get(franchiseId);
    }

    /**
     * Prefers the franchise's Name entry, then the id itself when Name is absent. It falls back to
     * "franchise_0" when the franchise is unknown or the chosen name is empty. For example, id
     * "franchise_2" with no Name yields "franchise_2".
     */
    final public String getFranchiseName() {
        String franchiseName = null;
        final String franchiseId = this.franchiseId;
        HashMap franchise = this.getFranchise(this.franchiseId);
        if (franchise == null) {
            franchiseName = "franchise_0";
        } else {
            if (!franchise.containsKey("Name")) {
                franchiseName = franchiseId;
            } else {
                franchiseName = (String) franchise.get("Name");
            }

            if (Stringutil.IsNullOrEmpty(franchiseName)) {
                franchiseName = "franchise_0";
            }
        }

        return franchiseName;
    }

    /**
     * Reads misc under the key spelled "ConsectiveTime" as a long, or returns 0 when misc is not
     * loaded or the key is absent.
     */
    final public long getConsecutiveTime() {
        if (this.misc == null || !this.misc.containsKey("ConsectiveTime")) {
            return 0;
        }

        return ((Number) this.misc.get("ConsectiveTime")).longValue();
    }

    /**
     * Compares whole days since the epoch (milliseconds divided by 86400000). If the stored
     * LimitDayTime falls on the current day or later, nothing happens. Otherwise it stores the
     * current time, zeroes the friends' InviteCount and GiftCount, and fires EVENT_CHANGE_DAY.
     * With no LimitDayTime yet, the call takes the reset path.
     */
    final public void resetDayIfNeeded() {
        if (this.misc == null) {
            this.misc = new HashMap();
        }

        final long serverTime = mcTimeHelper.getCurrentTime();
        long limitTime = 0;
        if (this.misc.containsKey("LimitDayTime")) {
            limitTime = ((Number) this.misc.get("LimitDayTime")).longValue();
            // Example: a limit on day 19000 gives 19001, so any server time still on day 19000
            // returns here, while day 19001 falls through and resets.
            if ((limitTime / 86400000) + 1 > serverTime / 86400000) {
                return;
            }
        }

        this.misc.put("LimitDayTime", serverTime);
        if (this.friends != null) {
            this.friends.put("InviteCount", 0);
            this.friends.put("GiftCount", 0);
        }

        mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_CHANGE_DAY, serverTime, null, null);
    }

    /**
     * Returns the ProjectVer string saved in misc, or "1.0.0" when misc is null or has no such
     * key.
     */
    final public String getProjectVersion() {
        String _projectVersion = "1.0.0";
        if (this.misc == null) {
            return _projectVersion;
        }

        _projectVersion = !this.misc.containsKey("ProjectVer") ? _projectVersion : (String) this.misc.get("ProjectVer");

        return _projectVersion;
    }

    /**
     * Sets reloadNeeded when experience is positive and the saved ProjectVer is empty or at most
     * 1.0.1. It then clears the flag before returning it. With forceReset set, the version check
     * is skipped entirely.
     */
    final public boolean checkNeedsUpdate() {
        mcDebug.Error("DataContLoad", "aaaa");        
        mcDebug.Error("DataContLoad", String.valueOf(this.reloadNeeded));
        
        if (this.forceReset) {
            this.reloadNeeded = false;
            return this.reloadNeeded;
        } else {
            mcDebug.Error("DataContLoad", "bbbb");        
            mcDebug.Error("DataContLoad", String.valueOf(this.reloadNeeded));
            
            // (0xcdef1234 ^ exp) is the unmasked experience, so the version check runs only for a
            // player whose exp is above 0.
            if (this.misc != null && (0xcdef1234 ^ this.exp) > 0) {
                if (this.misc.containsKey("ProjectVer")) {
                    String cur = (String) this.misc.get("ProjectVer");
                    if (Stringutil.IsNullOrEmpty(cur)) {
                        this.reloadNeeded = true;
                    } else {
                        // Splits the version on dots and builds a number from two digits per part,
                        // padding missing parts with "00". So "1.0.1" becomes "010001", which is
                        // 10001, and "1.2" becomes "010200", which is 10200. A part above 99
                        // widens the string, and a non-numeric part makes parseInt throw
                        // NumberFormatException.
                        StringTokenizer tokens = new StringTokenizer(cur, ".");
                        ArrayList versions = new ArrayList();
                        while (tokens.hasMoreTokens()) {
                            versions.add(tokens.nextToken());
                        }

                        cur = "";
                        for (int i = 0; i < 3; i++) {
                            if (versions.size() <= i) {
                                cur += "00";
                            } else {
                                cur += String.format("%02d", Integer.parseInt((String) versions.get(i)));
                            }
                        }

                        // Versions up to and including 1.0.1 mark the data for reload.
                        if (Integer.parseInt(cur) <= 10001) {
                            this.reloadNeeded = true;
                        }
                    }
                }
            }

            mcDebug.Error("DataContLoad", "cccc");
            mcDebug.Error("DataContLoad", String.valueOf(this.reloadNeeded));
            
            if (!this.reloadNeeded) {
                return false;
            }

            mcDebug.Error("DataContLoad", "dddd");
            mcDebug.Error("DataContLoad", String.valueOf(this.reloadNeeded));
    
            this.reloadNeeded = false;
            mcDebug.Error("DataContLoad", "eeee");
            mcDebug.Error("DataContLoad", String.valueOf(this.reloadNeeded));
            
            mcDebug.Error("DataContLoad", "ffff");
            mcDebug.Error("DataContLoad", String.valueOf(this.reloadNeeded));
            
            return this.reloadNeeded;
        }
    }

    /**
     * Unmasks the stored gold. setGold masks on write, so values round-trip: setGold(100) followed
     * by getGold() returns 100.
     */
    final public int getGold() {
        return 0x12345678 ^ this.gold;
    }

    final public void setGold(int gold) {
        this.gold = 0x12345678 ^ gold;
    }

    final public void setTutorial(final String tutorial) {
        this.tutorial = tutorial;
    }

    /**
     * Runs the base save first and returns false if it fails. Then it loads the asset file named
     * by key as starting data, overwrites the counters with initMoney and initGem from GameConfig
     * and zero for the rest, and zeroes LocalSaveTime.
     */
    @Override
    final public boolean save(final String key, final Object params) {
        if (!super.save(key, params)) {
            return false;
        }

        // load replaces every section map and the Base counters, so the counter resets must come
        // after it or the asset's values would remain.
        this.load(DocFileLoader.loadAssetFile("", key), params);

        this.gold = 0x12345678 ^ GameConfig.getInstance().initMoney;
        this.gem = 0x9abcdef1 ^ GameConfig.getInstance().initGem;
        // Masking 0 leaves the mask itself, matching the fields' initial values.
        this.love = 0x23456789 ^ 0;
        this.star = 0xabcdef12 ^ 0;
        this.sellStar = 0x3456789a ^ 0;
        this.decoStar = 0xbcdef123 ^ 0;
        this.level = 0x456789ab ^ 0;
        this.exp = 0xcdef1234 ^ 0;
        
        if (this.misc != null) {
            this.misc.put("LocalSaveTime", 0);
        }

        return true;
    }

    @Override
    final public boolean canSave(HashMap values, final Object obj) {
        if (!super.canSave(values, obj)) {
            return false;
        }

        this.baseData.clear();

        // Unmasking here means the written save holds plain numbers, and load masks them again.
        this.baseData.put("Gold", 0x12345678 ^ this.gold);
        this.baseData.put("Gem", 0x9abcdef1 ^ this.gem);
        this.baseData.put("Love", 0x23456789 ^ this.love);
        this.baseData.put("Star", 0xabcdef12 ^ this.star);
        this.baseData.put("SellStar", 0x3456789a ^ this.sellStar);
        this.baseData.put("DecoStar", 0xbcdef123 ^ this.decoStar);
        this.baseData.put("Level", 0x456789ab ^ this.level);
        this.baseData.put("Exp", 0xcdef1234 ^ this.exp);
        if (!Stringutil.IsNullOrEmpty(this.franchiseId)) {
            this.baseData.put("FranchiseId", this.franchiseId);
        }

        values.put("Base", this.baseData);

        if (!Stringutil.IsNullOrEmpty(this.tutorial)) {
            values.put("Tutorial", this.tutorial);
        }

        // Fever is stored inside misc in the save, and load reads it back from there; it is
        // written only when misc exists.
        if (this.misc != null) {
            if (this.fever != null) {
                this.misc.put("Fever", this.fever);
            }

            // Each save stamps the running project version and minimum supported version;
            // checkNeedsUpdate later reads the former as ProjectVer.
            this.misc.put("ProjectVer", PRActivity.getProjectVersion());
            this.misc.put("SupportMinVer", PRActivity.getSupportVersion());

            // LocalSaveTime is refreshed only for a validated platform account that is not a
            // guest.
            if (PlatformData.getInstance().validate() && !PlatformData.getInstance().isGuest()) {
                this.misc.put("LocalSaveTime", mcTimeHelper.getCurrentTime());
            }

            values.put("Misc", this.misc);
        }

        // A completed save clears both reload flags.
        this.reloadNeeded = false;
        this.forceReset = false;

        if (this.quest != null) {
            values.put("Quest", this.quest);
        }
        if (this.takeOut != null) {
            values.put("TakeOut", this.takeOut);
        }

        // Before writing, the current franchise's entry receives the uuid1 and uuid2 values
        // inherited from SaveData; load passes that entry to readUuids.
        if (franchise != null) {
            if (!Stringutil.IsNullOrEmpty(this.franchiseId)) {
                if (franchise.containsKey(this.franchiseId)) {
                    final HashMap franchiseById = (HashMap) this.franchise.get(this.franchiseId);
                    franchiseById.put("UUID1", this.uuid1);
                    franchiseById.put("UUID2", this.uuid2);
                }
            }
            values.put("Franchise", this.franchise);
        }

        if (this.friends != null) {
            values.put("Friends", this.friends);
        }

        // Recycle is taken fresh from mcRecycleHelper.save() rather than from the loaded map, and
        // it replaces the held recycle map.
        this.recycle = mcRecycleHelper.save();
        values.put("Recycle", this.recycle);

        // Collection is written even when it is null.
        values.put("Collection", this.collection);

        SaveItemRegistry.getItems();

        return true;
    }

    final public int getGem() {
        return 0x9abcdef1 ^ gem;
    }

    final public void setGem(final int gem) {
        this.gem = 0x9abcdef1 ^ gem;
    }

    @Override
    final public boolean load(HashMap map, final Object params) {
        this.setReady(false);
        this.reloadNeeded = false;

        if (!super.load(map, params)) {
            return false;
        }

        boolean checkBase = true;
        HashMap baseData = (HashMap) map.get("Base");
        if (baseData == null) {
            checkBase = false;
            this.setReady(true);
            mcDebug.Error(null, "Base informations is empty!");
        } else {
            // Base must hold Gold, Gem, Love, Star, Level and Exp as Integer values, or unboxing
            // fails. SellStar and DecoStar are optional and keep their current values when absent.
            this.gold = ((Integer) baseData.get("Gold")) ^ 0x12345678;
            this.gem = ((Integer) baseData.get("Gem")) ^ 0x9abcdef1;

            this.love = ((Integer) baseData.get("Love")) ^ 0x23456789;
            this.star = ((Integer) baseData.get("Star")) ^ 0xabcdef12;
            if (baseData.containsKey("SellStar")) {
                this.sellStar = ((Integer) baseData.get("SellStar")) ^ 0x3456789a;
            }
            if (baseData.containsKey("DecoStar")) {
                this.decoStar = ((Integer) baseData.get("DecoStar")) ^ 0xbcdef123;
            }
            // When a positive star total disagrees with SellStar plus DecoStar, one part is
            // recomputed. With sell stars present and no deco stars, DecoStar = Star - SellStar;
            // otherwise SellStar = Star - DecoStar. For example, Star 10, SellStar 4 and DecoStar
            // 0 give DecoStar 6.
            if (this.getStar() > 0 && (this.getStar() != this.getSellStar() + this.getDecoStar())) {
                if (this.getSellStar() > 0 && this.getDecoStar() <= 0) {
                    this.setDecoStar(this.getStar() - this.getSellStar());
                } else {
                    this.setSellStar(this.getStar() - this.getDecoStar());
                }
            }

            this.level = ((Integer) baseData.get("Level")) ^ 0x456789ab;
            this.exp = ((Integer) baseData.get("Exp")) ^ 0xcdef1234;
            // An absent or empty FranchiseId becomes "franchise_0".
            this.franchiseId = (String) baseData.get("FranchiseId");
            if (Stringutil.IsNullOrEmpty(this.franchiseId)) {
                this.franchiseId = "franchise_0";
            }
        }
        if (!checkBase) {
            return false;
        }

        // Callers still holding the previous franchise map see it emptied.
        if (this.franchise != null) {
            this.franchise.clear();
        }

        this.franchise = super.copyMap((HashMap) map.get("Franchise"));
        if (this.franchise == null) {
            this.setReady(true);
            return false;
        }

        // A known franchise id has its entry passed to readUuids; an unknown id is only logged and
        // stays as read.
        String franchiseId = this.franchiseId;
        if (!Stringutil.IsNullOrEmpty(franchiseId)) {
            final HashMap franchiseData = this.getFranchise(franchiseId);
            if (franchiseData == null) {
                mcDebug.Log(null, String.format("Not found franchise - (%s)", new Object[]{franchiseId}));
            } else {
                this.readUuids(franchiseData);
                this.franchiseId = franchiseId;
            }
        }

        if (this.misc != null) {
            this.misc.clear();
        }

        this.misc = super.copyMap((HashMap) map.get("Misc"));
        if (this.misc == null) {
            this.misc = new HashMap();
            mcDebug.Log(null, "Misc is empty(save file)!");
        }

        // Fever is read from inside misc, mirroring canSave, which stores it there.
        this.fever = (HashMap) this.misc.get("Fever");
        if (this.fever == null) {
            this.fever = new HashMap();
        }

        if (this.quest != null) {
            this.quest.clear();
        }

        this.quest = super.copyMap((HashMap) map.get("Quest"));
        if (this.quest == null) {
            this.quest = new HashMap();
            mcDebug.Log(null, "Quest is empty(save file)!");
        }

        if (this.takeOut != null) {
            this.takeOut.clear();
        }

        this.takeOut = super.copyMap((HashMap) map.get("TakeOut"));
        if (this.takeOut == null) {
            this.takeOut = new HashMap();
            mcDebug.Log(null, "Takeout is empty(save file)!");
        }

        if (this.friends != null) {
            this.friends.clear();
        }

        this.friends = super.copyMap((HashMap) map.get("Friends"));
        if (this.friends == null) {
            this.friends = new HashMap();
            mcDebug.Log(null, "Friends is empty(save file)!");
        }

        // Tutorial keeps its previous value when the save has none.
        if (map.containsKey("Tutorial")) {
            this.tutorial = (String) map.get("Tutorial");
        }

        if (this.recycle != null) {
            this.recycle.clear();
        }

        // Unlike most sections, a missing Recycle leaves recycle null; canSave replaces it on the
        // next save.
        this.recycle = super.copyMap((HashMap) map.get("Recycle"));

        if (this.collection != null) {
            this.collection.clear();
        }

        this.collection = super.copyMap((HashMap) map.get("Collection"));
        if (this.collection == null) {
            this.collection = new HashMap();
            mcDebug.Log(null, "Collection is empty(save file)!");
        }

        SaveItemRegistry.getItems();

        return true;
    }

    final public int getLove() {
        return 0x23456789 ^ this.love;
    }

    final public void setLove(final int love) {
        this.love = 0x23456789 ^ love;
    }

    final public int getStar() {
        return 0xabcdef12 ^ this.star;
    }

    final public void setStar(final int star) {
        this.star = 0xabcdef12 ^ star;
    }

    final public int getSellStar() {
        return 0x3456789a ^ this.sellStar;
    }

    final public void setSellStar(final int sellStar) {
        this.sellStar = 0x3456789a ^ sellStar;
    }

    final public int getDecoStar() {
        return 0xbcdef123 ^ this.decoStar;
    }

    final public void setDecoStar(final int decoStar) {
        this.decoStar = 0xbcdef123 ^ decoStar;
    }

    final public int getLevel() {
        return 0x456789ab ^ this.level;
    }

    final public void setLevel(final int level) {
        this.level = 0x456789ab ^ level;
    }

    final public int getExp() {
        return 0xcdef1234 ^ this.exp;
    }

    final public void setExp(final int exp) {
        this.exp = 0xcdef1234 ^ exp;
    }

    /**
     * Restores every counter to its mask, so each reads back as 0, and nulls the franchise id and
     * tutorial. Each section map is cleared in place rather than nulled, so references handed out
     * by the getters are emptied too.
     */
    @Override
    final public void reset() {
        super.reset();

        this.gold = 0x12345678;
        this.gem = 0x9abcdef1;
        this.love = 0x23456789;
        this.star = 0xabcdef12;
        this.sellStar = 0x3456789a;
        this.decoStar = 0xbcdef123;
        this.level = 0x456789ab;
        this.exp = 0xcdef1234;

        if (this.fever != null) {
            this.fever.clear();
        }

        this.franchiseId = null;
        this.tutorial = null;

        if (this.misc != null) {
            this.misc.clear();
        }

        if (this.quest != null) {
            this.quest.clear();
        }

        if (this.takeOut != null) {
            this.takeOut.clear();
        }

        if (this.franchise != null) {
            this.franchise.clear();
        }

        if (this.friends != null) {
            this.friends.clear();
        }

        if (this.baseData != null) {
            this.baseData.clear();
        }

        if (this.recycle != null) {
            this.recycle.clear();
        }

        if (this.collection != null) {
            this.collection.clear();
        }
    }
    
    /**
     * The section getters return the live maps, so changes made through them are written by the
     * next canSave.
     */
    public final String getTutorial() {return this.tutorial;}
    public final boolean isUpdateNeeded() { return this.reloadNeeded; }
    public final void clearUpdateFlag() { this.reloadNeeded = false; }
    /**
     * markReset makes the next checkNeedsUpdate skip its version check; canSave clears the flag
     * again.
     */
    public final void markReset() { this.forceReset = true; }
    public final HashMap getQuest() { return this.quest; }
    public final HashMap getTakeOut() { return this.takeOut; }
    public final HashMap getMisc() { return this.misc; }
    public final HashMap getFranchise() { return this.franchise; }
    public final HashMap getFriends() { return this.friends; }
    public final HashMap getRecycle() { return this.recycle; }
    public final HashMap getCollection() { return this.collection; }
    public final HashMap getFever() { return this.fever; }
    
    /**
     * Returns misc's LocalSaveTime as a long, or 0 when absent. save sets it to 0, and canSave
     * stamps it for non-guest accounts.
     */
    public final long getLocalSaveTime() {
        if (this.misc != null && this.misc.containsKey("LocalSaveTime")) {
            return ((Number) this.misc.get("LocalSaveTime")).longValue();
        }
        return 0;
    }
}
