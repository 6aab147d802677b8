/*
 * Holds game tuning values read from the "_Config" doc and answers reward and gem questions from
 * them. getInstance creates the single shared object with constructor defaults, and loadConfig
 * must then run once to fill the public fields. The static helpers read the shared field directly,
 * so both calls must come first. At load, daily reward data is rebuilt into a map keyed by streak
 * day, which getPriceType and getPrice query. Gem ratios per recycle item feed getGemForRatio and
 * sumGemRatios.
 */
package app.data;

import com.dalsalix.cocos2d.util.JCCMath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import util.mcDebug;

public final class GameConfig {
    /**
     * The static helpers read this field without going through getInstance, so before it is
     * created they throw a NullPointerException.
     */
    private static GameConfig instance = null;
    public float autoSaveInterval;
    public ArrayList<Integer> addCounterGem;
    public int afterEatStar;
    public ArrayList<Integer> collectionProbability;
    public ArrayList collectionTypes;
    public float chefWorkAniDuration;
    public int characterActorDiffY;
    public ArrayList customerFriends;
    public ArrayList customerFriendsCount;
    public ArrayList customerFriendsExp;
    public ArrayList customerFriendsRewardType;
    public ArrayList customerFriendsSellStar;
    public String defaultDoor;
    public String defaultFood;
    public String defaultMapId;
    public String defaultProfileName;
    public String defaultTile;
    public String defaultWall;
    /**
     * Ratio per item name, created empty for loadConfig to fill. A name absent from the map, or
     * mapped to null, has no gem value.
     */
    public HashMap<String, Double> gemRatios;
    public int initGem;
    public int initMoney;
    /**
     * Makes loadConfig read the file at most once per object, even when that read throws.
     */
    private boolean initialized;
    public int limitedGiftCount;
    public int limitedInviteCount;
    public int limitedInviteDay;
    public int maxGemCount;
    public int maxLevel;
    public int maxStar;
    public int originX;
    public int originY;
    public int purchaseDayLimit;
    public int purchaseTotalLimit;
    public ArrayList recycleDropProbability;
    /**
     * Keys are day numbers as strings, from "1" upward. Each value is a map holding "pricetype"
     * and, when an amount was given, "price-int".
     */
    public HashMap dailyRewardPrices;
    public int flashServe;
    public int gemItemSell;
    public ArrayList recycleTypes;
    public int recyclingOpenLevel;
    public int reviewRewardGem;
    public int reviewRewardLevel;
    public int rewardSanta;
    public ArrayList specialCustomerReward;
    public ArrayList specialCustomerRewardAlt;
    public float staffWorkAniDuration;
    public int takeOutCooltime;
    public int takeOutFlashGem;
    public int takeOutGold;
    public int takeOutSellStar;
    public int socialRecycleDropCount;
    public int socialRecycleDropTime;
    public int socialRecycleIcon;
    public int singleRecycleDropTime;
    public int singleRecycleDropCount;
    public int maxQueue;
    public int maxQueueStep;
    public int maxConsecutive;
    public int limitedRecipeTime;
    public int limitedRecipeCount;
    public String tutorialRecipe;
    public String appSecret360;

    public GameConfig() {
        this.initialized = false;
        this.initMoney = 0;
        this.initGem = 0;
        this.afterEatStar = 0;
        this.rewardSanta = 0;
        this.dailyRewardPrices = null;
        this.limitedGiftCount = 0;
        this.limitedInviteCount = 0;
        this.limitedInviteDay = 0;
        this.takeOutCooltime = 0;
        this.gemItemSell = 0;
        this.purchaseDayLimit = 0;
        this.reviewRewardLevel = 0;
        this.specialCustomerReward = null;
        this.limitedRecipeTime = 0;
        this.limitedRecipeCount = 0;
        // loadConfig never reads maxQueue or maxQueueStep, so these defaults stand. defaultFood is
        // replaced by the file's value.
        this.maxQueue = 20;
        this.maxQueueStep = 5;
        this.defaultFood = "R_100_kr1";
        this.gemRatios = new HashMap<String, Double>();
    }

    /**
     * Converts an amount of an item to gems, or returns -1 when the item has no ratio. Adding 0.49
     * makes almost any fraction round up: value 3 at ratio 0.5 gives round(1.99) = 2, while value
     * 4 gives round(2.49) = 2.
     */
    public static final int getGemForRatio(String key, int value) {
        int retValue = -1;
        Double ratio = (Double)GameConfig.instance.gemRatios.get(key);
        mcDebug.Error("Recycle", "ratio " + key + " " + ratio);
        if (ratio != null) {
            retValue = (int)Math.round((double)value * ratio.doubleValue() + 0.49);
            mcDebug.Error("Recycle", "gemadd " + retValue);
        }
        return retValue;
    }

    /**
     * Sums the gem values of every item-to-amount entry and skips items without a ratio. E.g.
     * {Paper: 3, X: 5} with only Paper at 0.5 gives 2. Each amount is unboxed, so a null amount
     * throws.
     */
    public static final int sumGemRatios(HashMap<String, Integer> map) {
        Set<String> keySet = map.keySet();
        int result = 0;
        for (String key : keySet) {
            int gemValue = GameConfig.getGemForRatio(key, (int)map.get(key));
            if (gemValue < 0) continue;
            result += gemValue;
        }
        return result;
    }

    /**
     * Creates the shared object on the first call, holding constructor defaults only. loadConfig
     * fills it.
     */
    public static GameConfig getInstance() {
        if (instance == null) {
            instance = new GameConfig();
        }
        return instance;
    }

    /**
     * Picks a random entry of the friends reward-type list. "SellStar" and "Exp", in any case, map
     * to STAR and EXP. Anything else maps to NONE.
     */
    public static final PriceType randomRecycleOutcome() {
        String value = (String) GameConfig.instance.customerFriendsRewardType.get(JCCMath.getRandomInt(GameConfig.instance.customerFriendsRewardType.size()));
        if (value.equalsIgnoreCase("SellStar")) {
            return PriceType.STAR;
        }
        if (value.equalsIgnoreCase("Exp")) {
            return PriceType.EXP;
        }
        return PriceType.NONE;
    }

    /**
     * A streak day counts only from 1 up to both maxConsecutive and the number of configured days.
     * E.g. consecutive 3, with maxConsecutive 7 and five days, looks up key "3" and converts its
     * pricetype through PriceType.fromLabel. Any other day, or a missing table, gives NONE.
     */
    public final PriceType getPriceType(int consecutive) {
        PriceType result = PriceType.NONE;
        if (consecutive > 0 && consecutive <= this.maxConsecutive && this.dailyRewardPrices != null && consecutive <= this.dailyRewardPrices.size()) {
            HashMap dailyItemValue = (HashMap) this.dailyRewardPrices.get(String.format("%d", consecutive));
            if (dailyItemValue != null) {
                result = PriceType.fromLabel((String)dailyItemValue.get("pricetype"));
            }
        }
        return result;
    }

    /**
     * Applies the same range checks and key as getPriceType and returns the stored price-int
     * amount. Out of range or no table gives 0.
     */
    public final int getPrice(int consecutive) {
        int result = 0;
        if (consecutive > 0 && consecutive <= this.maxConsecutive && this.dailyRewardPrices != null && consecutive <= this.dailyRewardPrices.size()) {
            HashMap dailyItemValue = (HashMap) this.dailyRewardPrices.get(String.format("%d", consecutive));
            if (dailyItemValue != null) {
                result = ((Integer) dailyItemValue.get("price-int")).intValue();
            }
        }
        return result;
    }

    /**
     * Reads "_Config" through DocFileLoader into the fields. Key suffixes give the type: -Float
     * values are Doubles narrowed to float, -Int values are unboxed Integers, and -IntArr and -Arr
     * lists are stored as loaded. A missing or wrongly typed -Int or -Float key throws inside the
     * try, and every field after it stays unset.
     */
    public final void loadConfig() {
        if (!this.initialized) {
            // Set before reading, so a failed read is not tried again on a later call.
            this.initialized = true;
            try {
                int i;
                HashMap<String, Object> map;
                map = DocFileLoader.loadDocsFile("_Config");
                this.autoSaveInterval = ((Double) map.get("autoSaveInterval-Float")).floatValue();
                this.chefWorkAniDuration = ((Double) map.get("chefWorkAniDuration-Float")).floatValue();
                this.staffWorkAniDuration = ((Double) map.get("staffWorkAniDuration-Float")).floatValue();
                this.originX = (int) map.get("originX-Int");
                this.originY = (int) map.get("originY-Int");
                this.defaultTile = (String) map.get("defaultTile");
                this.defaultWall = (String) map.get("defaultWall");
                this.defaultDoor = (String) map.get("defaultDoor");
                this.defaultFood = (String) map.get("defaultFood");
                this.initMoney = (int) map.get("initMoney-Int");
                this.initGem = (int) map.get("initGem-Int");
                this.afterEatStar = (int) map.get("afterEatStar-Int");
                this.rewardSanta = (int) map.get("rewardSanta-Int");
                this.characterActorDiffY = (int) map.get("characterActorDiffY-Int");
                this.defaultMapId = (String) map.get("defaultMapId");
                this.maxLevel = (int) map.get("maxLevel-Int");
                this.maxStar = (int) map.get("maxStar-Int");
                this.gemItemSell = (int) map.get("GemItemSell-Int");
                // Uses a fixed name when the key is absent. -Int and -Float keys have no such
                // fallback.
                if (!map.containsKey("defaultProfileName")) {
                    this.defaultProfileName = "Pucca";
                } else {
                    this.defaultProfileName = (String) map.get("defaultProfileName");
                }
                this.flashServe = (int) map.get("Flashserve-Int");
                this.maxConsecutive = (int) map.get("maxConsecutive-Int");
                // Daily rewards arrive as two parallel lists, types and amounts, joined below by
                // position.
                ArrayList price_value = (ArrayList)map.get("DailyRewardValue-IntArr");
                ArrayList item_value = (ArrayList)map.get("DailyRewardType-Arr");
                if (price_value != null && price_value.size() >= 0 && item_value != null && item_value.size() >= 0) {
                    this.dailyRewardPrices = new HashMap();
                    // Day i+1 takes the i-th type. E.g. types [A, B] with amounts [100] give "1"
                    // -> A with 100, and "2" -> B with no price-int. The type list alone sets the
                    // number of days.
                    for (i = 0; i < item_value.size(); ++i) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("pricetype", item_value.get(i));
                        if (i < price_value.size()) {
                            item.put("price-int", price_value.get(i));
                        }
                        this.dailyRewardPrices.put(String.format("%d", i + 1), item);
                    }
                }
                this.limitedGiftCount = (int) map.get("LimitedGift_Count-Int");
                this.limitedInviteCount = (int) map.get("LimitedInvite_Count-Int");
                this.limitedInviteDay = (int) map.get("LimitedInvite_Day-Int");
                this.takeOutCooltime = (int) map.get("TakeOut_Cooltime-Int");
                this.takeOutFlashGem = (int) map.get("TakeOut_FlashOrderSet_Gem-Int");
                this.takeOutGold = (int) map.get("TakeOut_EarnigGold-Int");
                this.takeOutSellStar = (int) map.get("TakeOut_EarnigSellStar-Int");
                this.limitedRecipeTime = (int) map.get("LimitedRecipeInventory_Time-Int");
                this.limitedRecipeCount = (int) map.get("LimitedRecipeInventory_Count-Int");
                this.purchaseDayLimit = (int) map.get("Purchase_Day_Limit-Int");
                this.purchaseTotalLimit = (int) map.get("Purchase_Total_Limit-Int");
                this.maxGemCount = (int) map.get("Have_MaxGem_Count-Int");
                this.reviewRewardLevel = (int) map.get("Review_RewardLevel-Int");
                this.reviewRewardGem = (int) map.get("Review_RewardGem-Int");
                this.addCounterGem = (ArrayList)map.get("AddCounter_Gem-IntArr");
                this.customerFriends = (ArrayList)map.get("Customer_Friends-IntArr");
                this.customerFriendsCount = (ArrayList)map.get("Customer_Friends_Count-IntArr");
                this.customerFriendsSellStar = (ArrayList)map.get("Customer_Friends_SellStar-IntArr");
                this.customerFriendsExp = (ArrayList)map.get("Customer_Friends_Exp-IntArr");
                this.customerFriendsRewardType = (ArrayList)map.get("Customer_Friends_RewardType-Arr");
                this.recycleTypes = (ArrayList)map.get("RecycleTypeArr-Arr");
                this.recycleDropProbability = (ArrayList)map.get("RecycleDropProbability-IntArr");
                this.singleRecycleDropCount = (int) map.get("SingleRecycleDropCount-Int");
                this.socialRecycleDropCount = (int) map.get("SocialRecycleDropCount-Int");
                this.singleRecycleDropTime = (int) map.get("SingleRecycleDropTime-Int");
                this.socialRecycleDropTime = (int) map.get("SocialRecycleDropTime-Int");
                this.socialRecycleIcon = (int) map.get("SocialRecycleIcon-Int");
                this.recyclingOpenLevel = (int) map.get("RecyclingOpenLevel-Int");
                // These keys are what getGemForRatio looks up. A ratio missing from the file is
                // stored as null and counts as no ratio.
                this.gemRatios.put("ticket_red", (Double) map.get("ticket_red_Gem-Float"));
                this.gemRatios.put("ticket_blue", (Double) map.get("ticket_blue_Gem-Float"));
                this.gemRatios.put("ticket_green",  (Double) map.get("ticket_green_Gem-Float"));
                this.gemRatios.put("ticket_yellow", (Double) map.get("ticket_yellow_Gem-Float"));
                this.gemRatios.put("Paper",  (Double) map.get("Paper_Gem-Float"));
                this.gemRatios.put("Can",  (Double) map.get("Can_Gem-Float"));
                this.gemRatios.put("Plastic",  (Double) map.get("Plastic_Gem-Float"));
                this.gemRatios.put("Glass",  (Double) map.get("Glass_Gem-Float"));
                this.specialCustomerReward = (ArrayList)map.get("SpecialCustomer_Reward-IntArr");
                this.collectionTypes = (ArrayList)map.get("CollectionTypeArr-Arr");
                this.collectionProbability = (ArrayList)map.get("CollectionGetProbability-IntArr");
                this.specialCustomerRewardAlt = (ArrayList)map.get("SpecialCustomer_Reward-IntArr");
                // Both keys are optional. When a key is absent, its field keeps its earlier value,
                // which is null on a fresh object.
                if (map.containsKey("Tutorial_Recipe")) {
                    this.tutorialRecipe = (String)map.get("Tutorial_Recipe");
                }
                if (map.containsKey("360_APP_SECRET")) {
                    this.appSecret360 = (String)map.get("360_APP_SECRET");
                }
                mcDebug.Error("initFreindsCount", "day = " + this.limitedInviteDay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
