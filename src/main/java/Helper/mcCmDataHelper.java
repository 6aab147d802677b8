/*
 * Keeps the player's progression and currency values in a GameSaveData, which setData installs on
 * a single lazily created instance; static shortcuts such as gold() and level() read through that
 * instance. Each change method adjusts a value, caps it and floors it at zero, optionally calls
 * saveAll, and reports the result through mcGameUpdateEvent; gem and gold changes are also sent to
 * mcSvrAnalyticsHelper. Sell and decoration stars are summed into the total star, and experience
 * and star totals are turned into levels by LevelManager and StarData seeks. Quest progress,
 * friend invites and gifts, take-out orders, tutorial stage, fever times and the daily streak live
 * in string-keyed maps inside the save data.
 */
package Helper;

import ObriVex.mcSvrAnalyticsHelper;

import Helper.mcGameUpdateEvent.eGameUpdate;

import app.data.GameConfig;
import app.data.GameSaveData;
import app.data.LevelManager;
import app.data.PriceType;
import app.data.QuestCategory;
import app.data.QuestData;
import app.data.SaveManager;
import app.data.StarData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import util.Stringutil;
import util.mcDebug;

public class mcCmDataHelper extends mcDataHelper {
   /**
    * Values stored under "Type" in the take-out map; isFirstTakeOut compares against
    * TAKEOUT_FIRST.
    */
   public static final int TAKEOUT_FIRST      = 0;
   public static final int TAKEOUT_COOL_TIME  = 1;
   public static final int TAKEOUT_ORDER_TIME = 2;
   
   /**
    * Created on the first getInstance call and reused by every static shortcut below.
    */
   private static mcCmDataHelper _instance = null;
   /**
    * Held only in memory and never written to the save data, so updateData rebuilds it from the
    * saved star total.
    */
   private int _starLevel = 0;
   /**
    * Installed by setData; most getters return 0, null or the current time while it is still null.
    */
   private GameSaveData _save = null;

   /**
    * Stored in the misc map as its ordinal, so reordering these constants would change what
    * already saved values mean.
    */
   public enum eBlackUser {
      NONE,
      BLACK,
      SUPER_BLACK,
      MAX
   }
   
   /**
    * Listener told by changeQuestValue about each change; it receives the delta, not the new
    * total.
    */
   public interface QuestCallback {
      void onQuestValueChanged(String questName, int value);
   }
   
   private mcCmDataHelper() {
      
   }

   public static mcCmDataHelper getInstance() {
      if (_instance == null) {
         _instance = new mcCmDataHelper();
      }

      return _instance;
   }
   
   /**
    * Lets LevelManager seek the level for the saved exp, starting from the saved level and bounded
    * by GameConfig.maxLevel. The found index is always written back, but the level-up event fires
    * only when seek returns true, carrying the old level, the new level and the new level's lower
    * exp bound.
    */
   private void calcExpLevel(boolean updateBubble) {
      int lastLevel = _save.getLevel();
      boolean result = LevelManager.getInstance().seek(GameConfig.getInstance().maxLevel, _save.getLevel(), _save.getExp(), updateBubble);
      
      _save.setLevel(LevelManager.getInstance().getIndex());
      
      if (result == true) {
         mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.EVENT_LEVELUP, lastLevel, LevelManager.getInstance().getIndex(), LevelManager.getInstance().getCurrentValue());
      }
   }

   /**
    * Same pattern as calcExpLevel but for stars; the start index is the in-memory _starLevel, not
    * a saved value, and the event carries the new index and the current and next thresholds.
    */
   private void calcStarLevel(boolean updateBubble) {
      boolean result = StarData.getInstance().seek(GameConfig.getInstance().maxStar, _starLevel, _save.getStar(), updateBubble);
         
      _starLevel = StarData.getInstance().getIndex();
      
      if (result == true) {
         mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.EVENT_STAR_LEVELUP, StarData.getInstance().getIndex(), StarData.getInstance().getCurrentValue(), StarData.getInstance().getNextValue());
      }
   }
   
   /**
    * Floors the total at 0, so with exp 30 and value -50 the stored exp is 0. The level is
    * recomputed before the optional save so saveAll sees the matching level, and the CHG_EXP event
    * gets the new total and the requested delta.
    */
   private void changeExp(int value, boolean upload, String detail, boolean updateBubble) {
      int exp = _save.getExp() + value;
      if (exp <= 0) {
         mcDebug.Warning(null, "Exp is zero!");
         exp = 0;
      }
      
      _save.setExp(exp);
      
      calcExpLevel(updateBubble);
      
      if (upload) {
         saveAll();
      }
      
      mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_EXP, exp, value, null);
   }
   
   /**
    * Recomputes the total star as sellStar + decoStar in long arithmetic so the sum cannot wrap; a
    * sum above Integer.MAX_VALUE stays at that cap. Nothing happens when the total is unchanged; a
    * non-positive total is stored as 0. Example: sell 30, deco 20, stored 40 gives star 50 and an
    * event delta of 10.
    */
   private void changeStar(boolean updateBubble) {
      long value = 2147483647L;
      long star = 0;
      int lastStar = _save.getStar();
      
      long tempStar = (long)_save.getSellStar() + _save.getDecoStar();

      if (tempStar <= 2147483647L) {
         value = tempStar;
      }
      
      if (lastStar != value) {
         if (value <= 0) {
            mcDebug.Warning(null, "Star is zero!");
         } else {
            star = value;
         }
         
         _save.setStar((int)star);
         
         calcStarLevel(updateBubble);
         
         mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_STAR, star, star-lastStar, null);
      }
   }
   
   public static long consecutiveDays() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getConsecutiveDays();
   }
   
   /**
    * Progress within the current level: exp 150 with a lower bound of 100 gives 50. The bound
    * comes from LevelManager.getCurrentValue, the same value calcExpLevel reports on level-up.
    */
   public static final int currentExp() {
      return exp() - expMin();
   }

   /**
    * Progress within the current star level, using StarData's current threshold as the lower
    * bound.
    */
   public static int currentStar() {
      return star() - starMin();
   }

   public static int decoStar() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getDecoStar();
   }

   public static int exp() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getExp();
   }

   public static int expMax() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getMaxExp();
   }

   public static int expMin() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getMinExp();
   }
   
   public static int gem() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getGem();
   }

   public static int giftDayCount() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getSentGiftDayCount();
   }

   public static int gold() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getGold();
   }

   public static int inviteAccrue() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getInviteAccrueCount();
   }

   public static int inviteDayCount() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getInviteDayCount();
   }

   public static int level() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getLevel();
   }

   public static int love() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getLove();
   }

   /**
    * Returns null for a null or empty id; otherwise a new map with "Packed" set to the special
    * flag and "ID" to the id.
    */
   public static HashMap makeRecipeOrder(boolean special, String id) {
      HashMap order = null;
      
      if (Stringutil.IsNullOrEmpty(id) == false) {
         order = new HashMap();
         order.put("Packed", special);
         order.put("ID", id);
      }
      
      return order;
   }

   public static long saveTime() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getSaveTime();
   }
   
   public static int sellStar() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getSellStar();
   }
   
   public static int star() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getStar();
   }
   
   public static int starLevel() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getStarLevel();
   }
   
   public static int starMax() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getStarMax();
   }

   public static int starMin() {
      mcCmDataHelper instance = mcCmDataHelper.getInstance();
      return instance.getStarMin();
   }
   
   /**
    * Adds an id to the gift-sent list unless it is already there, compared case-insensitively.
    * Returns false for an empty id, a duplicate or a missing friends map. Needs setData first,
    * since getGiftSentList reads _save directly.
    */
   public boolean addGiftSentList(String id) {
      if (Stringutil.IsNullOrEmpty(id)) {
         return false;
      }
      
      ArrayList list = getGiftSentList();
      
      if (list != null) {
         Iterator iterator = list.iterator();
         while(iterator.hasNext()) {
            if (id.equalsIgnoreCase((String)iterator.next())) {
               return false;
            }
         }
         
         list.add(id);
         return true;
      }
      
      return false;
   }   

   /**
    * Listeners notified by changeQuestValue in the order they were added; the same callback can be
    * added more than once.
    */
   public ArrayList questCallback = new ArrayList();
   
   public void addQuestCallback(QuestCallback callback) {
      questCallback.add(callback);
   }
   
   /**
    * Compares the "InviteCount" value against GameConfig.limitedInviteCount; the count is only
    * reset to a new value by changeFriendInviteCountForce.
    */
   public boolean canDaySendInvite() {
      return getInviteDayCount() < GameConfig.getInstance().limitedInviteCount;
   }

   /**
    * Compares the "GiftCount" value against GameConfig.limitedGiftCount.
    */
   public boolean canSendGift() {
      return getSentGiftDayCount() < GameConfig.getInstance().limitedGiftCount;
   }
   
   /**
    * Same as changeExp but with bubble updates turned on for the level seek.
    */
   public void changeDebugExp(int exp, boolean save, String detail) {
      changeExp(exp, save, detail, true);
   }

   /**
    * Adds value to the decoration star, capped below Integer.MAX_VALUE and floored at 0. The new
    * deco star is stored before changeStar runs, because changeStar reads it back to rebuild the
    * total. The delta also feeds the "deco_star" quest, truncated to int.
    */
   public void changeDecoStar(long value, boolean save, String detail, boolean updateBubble) {
      long lastStar = 0;
      long star = 2147483647L;
      
      if (_save != null) {
         if (_save.getDecoStar() + value < 2147483647L) {
            star = _save.getDecoStar() + value;
         }
         
         if (star <= 0) {
            mcDebug.Warning(null, "Decoration Star is zero!");
         } else {
            lastStar = star;
         }
         
         _save.setDecoStar((int)lastStar);
         
         changeQuestValue("deco_star", (int)value, false, detail);
         changeStar(updateBubble);
         
         if (save) {
            saveAll();
         }
         
         mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_DECO_STAR, lastStar, value, null);
      }
   }

   /**
    * Public entry without bubble updates; the private overload does the work.
    */
   public void changeExp(int value, boolean upload, String detail) {
      changeExp(value, upload, detail, false);
   }
   
   /**
    * Overwrites both the accrued "Invite" and the daily "InviteCount" with count, but only when
    * the friends map already holds entries; an empty map is left untouched.
    */
   public void changeFriendInviteCountForce(int count) {
      if (_save != null) {
         HashMap friends = _save.getFriends();
         
         if (friends != null && friends.size() > 0) {
            friends.put("Invite", count);
            friends.put("InviteCount", count);
            
            saveAll();
            mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_FRIENDS_INVITE, 0, count, null);
         }
      }
   }

   /**
    * Adds count to "GiftCount", floored at 0 so a negative count cannot push it below zero, and
    * records friendId in the gift-sent list. A friend already listed is not added twice, but the
    * count still changes.
    */
   public void changeFriendsGiftCount(String friendId, int count, boolean save, String detail) {
      if (_save != null) {
         HashMap friends = _save.getFriends();
         if (friends != null) {
            int value = 0;
            
            if (friends.containsKey("GiftCount")) {
               value += (int)friends.get("GiftCount");
            }
            
            value += count;
            
            if (value <= 0) {
               mcDebug.Warning(null, "Friend invite count is zero!");
                value = 0;
            }
            
            friends.put("GiftCount", value);
            
            addGiftSentList(friendId);
            
            if (save) {
               saveAll();
            }

            mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_FRIENDS_GIFT_COUNT, value, count, null);
         }
      }
   }      

   /**
    * Adds count to both "Invite" (read back by getInviteAccrueCount) and "InviteCount" (read back
    * by getInviteDayCount). Zero or negative counts and an empty friends map are ignored. The
    * event carries the new "Invite" total.
    */
   public void changeFriendsInviteCount(int count, boolean save, String detail) {
      if (_save != null) {
         HashMap friends = _save.getFriends();
         if (friends != null && friends.size() > 0 && count > 0) {
            int value = 0;
            
            if (friends.containsKey("Invite")) {
               value += (int)friends.get("Invite");
            }
            
            value += count;
            
            if (value <= 0) {
               mcDebug.Warning(null, "Friend invite count is zero!");
                value = 0;
            }
            
            friends.put("Invite", value);

            value = 0;
            
            if (friends.containsKey("InviteCount")) {
               value += (int)friends.get("InviteCount");
            }
            
            value += count;
            
            if (value <= 0) {
               mcDebug.Warning(null, "Friend invite count is zero!");
                value = 0;
            }
            
            friends.put("InviteCount", value);
            
            if (save) {
               saveAll();
            }

            mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_FRIENDS_INVITE, (Integer)friends.get("Invite"), count, null);
         }
      }
   }
   
   /**
    * Gem is capped at 999999 instead of Integer.MAX_VALUE: 999990 plus 20 stays 999999, and any
    * non-positive result is stored as 0. After the optional saveAll, the change is reported to
    * analytics and SaveManager.trySave is called whatever the save flag says.
    */
   public void changeGem(long gem, boolean save, String detail, String user) {
      long value = 999999L;
      long lastGem = 0;
      
      if (_save != null) {
         if (_save.getGem() + gem <= 999999L) {
            value = _save.getGem() + gem;
         }
                  
         if (value <= 0) {
            mcDebug.Warning(null, "Gem is zero!");
         } else {
            lastGem = value;
         }
         
         _save.setGem((int)lastGem);
         
         if (save) {
            saveAll();
         }
         
         mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_GEM, lastGem, gem, null);
         
         mcSvrAnalyticsHelper.uploadPriceData(PriceType.GEM.getLabel(), gem, detail, user);
         
         SaveManager.getInstance().trySave(true, false);
      }
   }

   /**
    * Gold follows the same rule with a cap at Integer.MAX_VALUE: 100 minus 150 gives -50, which
    * logs a warning and stores 0. The raw delta, not the applied one, is sent to analytics.
    */
   public void changeGold(long gold, boolean save, String detail, String user) {
      long lastGold = 0;
      long value = 2147483647L;
      
      if (_save != null) {
         if (_save.getGold() + gold < 2147483647L) {
            value = _save.getGold() + gold;
         }
                  
         if (value <= 0) {
            mcDebug.Warning(null, "Gold is zero!");
         } else {
            lastGold = value;
         }
         
         _save.setGold((int)lastGold);
         
         if (save) {
            saveAll();
         }
         
         mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_GOLD, lastGold, gold, null);
         
         mcSvrAnalyticsHelper.uploadPriceData(PriceType.GOLD.getLabel(), gold, detail, user);
      }
   }

   /**
    * Love has no upper cap; only a non-positive result is floored at 0 before the int cast.
    */
   public void changeLove(long value, boolean save, String detail, String user) {
      long lastLove = 0;
      
      if (_save != null) {
         long love = _save.getLove() + value;
         if (love <= 0) {
            mcDebug.Warning(null, "Love is zero!");
         } else {
            lastLove = love;
         }
         
         _save.setLove((int)lastLove);
         
         if (save) {
            saveAll();
         }
         
         mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_LOVE, lastLove, value, null);
      }
   }
   
   /**
    * Sends each price type to its own change method. The four ticket types become item changes in
    * mcRecycleHelper with the value cast to int, and any other type, STAR included, only logs an
    * error. Every call is also logged at error level.
    */
   public void changePrice(PriceType priceType, long value, boolean save, String detail, String user) {
      mcDebug.Error("changePrice", priceType.getLabel() + "  " + value);
      switch(priceType) {
         case GOLD:
            getInstance().changeGold(value, save, detail, user);
            break;
         case GEM:
            getInstance().changeGem(value, save, detail, user);
            break;
         case LOVE:
            getInstance().changeLove(value, save, detail, user);
            break;
         case ticket_red:
         case ticket_blue:
         case ticket_yellow:
         case ticket_green:
            mcRecycleHelper.changeItem(priceType.getLabel(), (int)value);
            break;
         default:
            mcDebug.Error(null, "None Price Type!");
            break;
      }
   }
   
   /**
    * Applies delta to a quest's "Value" and recomputes "Pending". An untracked name gets a fresh
    * entry, which is stored in the quests map. QuestData.countQuestsInRange gets the current step
    * and the old and new values, and pending becomes true only when that count is above the step;
    * otherwise any earlier pending flag is cleared. Returns false only when there is no save data,
    * no name or no quests map.
    */
   public boolean changeQuestValue(String name, int delta, boolean save, String detail) {
      if (_save == null || Stringutil.IsNullOrEmpty(name)) {
         return false;
      }

      HashMap quests = _save.getQuest();
      if (quests == null) {
         return false;
      }

      HashMap quest = null;

      if (quests.containsKey(name)) {
         quest = (HashMap) quests.get(name);
      } else {
         // a quest not yet tracked starts at step 0 with value 0
         quest = new HashMap();
         quest.put("Value", 0);
         quest.put("Step", 0);
         quest.put("Pending", false);
      }

      // A quest that is already pending is only logged; the change still goes ahead.
      if ((boolean) quest.get("Pending") == true) {
         mcDebug.Log(null, String.format("Quest pending : %s", name));
      }

      int value = (int) quest.get("Value");
      int step = (int) quest.get("Step");
      boolean pending = false;

      // The count must use the value before delta is added, since the range runs from the old
      // value to the new one.
      int count = QuestData.getInstance().countQuestsInRange(name, step, value, value + delta);
      value += delta;

      quest.put("Value", value);
      if (count > step) {
         pending = true;
      }
      
      quest.put("Pending", pending);
      quests.put(name, quest);

      // The value event always fires; the step-up event follows only when the quest became
      // pending, and both report the unchanged step.
      mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.EVENT_QUEST_CHG_VALUE, name, step, value);
      
      if (pending) {
         mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.EVENT_QUEST_STEPUP, name, step, value);
      }

      if (questCallback != null) {
         for(QuestCallback callback : (ArrayList<QuestCallback>)questCallback) {
            callback.onQuestValueChanged(name, delta);
         }
      }
      
      return true;
   }
   
   /**
    * Mirrors changeDecoStar for the selling star: store the new sell star first, feed the
    * "sell_star" quest, then rebuild the total through changeStar.
    */
   public void changeSellStar(long value, boolean save, String detail, boolean updateBubble) {
      long lastStar = 0;
      long star = 2147483647L;
      
      if (_save != null) {
         if (_save.getSellStar() + value < 2147483647L) {
            star = _save.getSellStar() + value;
         }
         
         if (star <= 0) {
            mcDebug.Warning(null, "Selling Star is zero!");
         } else {
            lastStar = star;
         }
         
         _save.setSellStar((int)lastStar);
         
         changeQuestValue("sell_star", (int)value, false, detail);
         changeStar(updateBubble);
         
         if (save) {
            saveAll();
         }
         
         mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_SELL_STAR, lastStar, value, null);
      }
   }
   
   /**
    * Changes only the type and start time of an existing take-out; false when there is no take-out
    * map.
    */
   public boolean changeTakeOutType(int type, long time) {
      HashMap takeOut = getTakeOut();
      
      if (takeOut == null) {
         return false;
      }
      
      takeOut.put("Type", type);
      takeOut.put("StartTime", time);
      
      return true;
   }

   /**
    * Clears the list in place, so the emptied list stays stored in the friends map.
    */
   public void clearGiftSentList() {
      ArrayList list = getGiftSentList();
      
      if (list != null) {
         list.clear();
      }
   }

   /**
    * Case-insensitive lookup in the gift-sent list; false for an empty id or a missing friends
    * map.
    */
   public boolean containGiftSent(String id) {
      if (Stringutil.IsNullOrEmpty(id)) {
         return false;
      }
      
      ArrayList list = getGiftSentList();
      
      if (list != null) {
         Iterator iterator = list.iterator();
         while(iterator.hasNext()) {
            if (id.equalsIgnoreCase((String)iterator.next())) {
               return true;
            }
         }
         
         return false;
      }
      
      return false;
   }

   /**
    * True as soon as any tracked quest has "Pending" set; null entries are skipped.
    */
   public boolean existQuestPending() {
      if (_save == null) {
         return false;
      }
      
      HashMap quests = _save.getQuest();
      if (quests == null) {
         return false;
      }

      Iterator iterator = quests.values().iterator();
      while(iterator.hasNext()) {
         HashMap quest = (HashMap)iterator.next();
         
         if (quest != null) {
            if ((boolean)quest.get("Pending") == true) {
               return true;
            }
         }
      }
      
      return false;
   }
   
   /**
    * For each tracked quest, looks up its definition in QuestData, turns the category label into a
    * QuestCategory and checks whether it matches; only matching quests are checked for a pending
    * flag. Quests without a definition or a category are skipped.
    */
   public boolean existQuestPendingByCategory(QuestCategory questCategory) {
      if (_save == null) {
         return false;
      }
      
      HashMap quests = _save.getQuest();
      if (quests == null) {
         return false;
      }
      
      Iterator iterator = quests.keySet().iterator();
      while(iterator.hasNext()) {
         String questName = (String)iterator.next();
         HashMap quest = (HashMap)quests.get(questName);
         
         if (quest != null) {
            HashMap q = QuestData.getInstance().getDoc(questName);
            if (q != null) {
               String cstr = QuestData.getInstance().getCategory(q);
               if (Stringutil.IsNullOrEmpty(cstr) == false) {
                  if (questCategory.compareTo(QuestCategory.fromLabel(cstr)) == 0) {
                     if ((boolean)quest.get("Pending") == true) {
                        return true;
                     }
                  }
               }
            }
         }
      }
      
      return false;
   }
   
   public HashMap getCollections() {
      GameSaveData playerData = _save;
      return playerData.getCollection();
   }

   public int getConsecutiveDays() {
      int days = 0;
      
      if (_save != null) {
         HashMap misc = _save.getMisc();
         // The key is spelled "ConsectiveDays", which must match setConsecutiveDays.
         if (misc != null && misc.containsKey("ConsectiveDays")) {
            days = (int)misc.get("ConsectiveDays");
         }
      }
      
      return days;
   }

   /**
    * Moves finished stages on to a start stage before returning it: empty becomes "basic_start",
    * "basic_end" becomes "order_start", "order_end" ends the take-out tutorial and goes back to
    * "order_start", and "recycle_end" ends the recycle tutorial and goes back to "recycle_start".
    * Changes are not saved here. Without save data it returns "basic_start" and stores nothing.
    */
   public String getCurrentTutorialId() {
      if (_save == null) {
         return "basic_start";
      }
      
      String tutorial = _save.getTutorial();
      if (Stringutil.IsNullOrEmpty(tutorial)) {
         _save.setTutorial("basic_start");
      } else if (tutorial.equalsIgnoreCase("basic_end")) {
         _save.setTutorial("order_start");
      } else if (tutorial.equalsIgnoreCase("order_end")) {
         mcTakeOutHelper.endTutorail();
         _save.setTutorial("order_start");
      } else if (tutorial.equalsIgnoreCase("recycle_end")) {
         mcRecycleHelper.endTutorail();
         _save.setTutorial("recycle_start");
      }
      
      return _save.getTutorial();
   }

   public int getDecoStar() {
      return (_save == null) ? 0 : _save.getDecoStar();
   }

   public int getExp() {
      return (_save == null) ? 0 : _save.getExp();
   }
   
   public HashMap getFever() {
      GameSaveData playerData = _save;
      return playerData.getFever();
   }

   /**
    * Returns the stored time for key. A missing key is set to the current time and that time is
    * returned, so the first read of a key starts its clock. Without a fever map it returns the
    * current time and stores nothing.
    */
   public long getFeverTime(String key) {
      if (getFever() == null) {
         return mcTimeHelper.getCurrentTime();
      }
      
      Number l = (Number)getFever().get(key);
      if (l == null) {
         getFever().put(key, mcTimeHelper.getCurrentTime());
         return mcTimeHelper.getCurrentTime();
      }
      
      return l.longValue();
   }
   
   public int getGem() {
      return (_save == null) ? 0 : _save.getGem();
   }

   /**
    * Creates and stores an empty "GiftSentList" on first use, so the returned list is the one kept
    * in the save data and changes to it persist.
    */
   public ArrayList getGiftSentList() {
      HashMap friends = _save.getFriends();
      
      if (friends == null) {
         return null;
      }
      
      if (friends.containsKey("GiftSentList") == false) {
         friends.put("GiftSentList", new ArrayList());
      }
      
      return (ArrayList)friends.get("GiftSentList");
   }
   
   public int getGold() {
      return (_save == null) ? 0 : _save.getGold();
   }

   public int getInviteAccrueCount() {
      int value = 0;
      
      if (_save != null) {
         HashMap friends = _save.getFriends();
         if (friends != null && friends.containsKey("Invite")) {
            value = (int)friends.get("Invite");
         }
      }
      
      return value;
   }
   
   public int getInviteDayCount() {
      int value = 0;
      
      if (_save != null) {
         HashMap friends = _save.getFriends();
         if (friends != null && friends.containsKey("InviteCount")) {
            value = (int)friends.get("InviteCount");
         }
      }
      
      return value;
   }
   
   /**
    * Stores an empty string under "InviteRewardID" on first read, so callers get "" rather than
    * null unless the friends map is missing.
    */
   public String getInviteRewardIndex() {
      HashMap friends = _save.getFriends();

      if (friends == null) {
         return null;
      }

      if (friends.containsKey("InviteRewardID") == false) {
         friends.put("InviteRewardID", "");
      }

      return (String) friends.get("InviteRewardID");
   }

   public int getLevel() {
      return (_save == null) ? 0 : _save.getLevel();
   }
   
   public int getLove()
   {
      return (_save == null) ? 0 : _save.getLove();
   }

   /**
    * The next level's exp threshold from LevelManager.
    */
   public int getMaxExp() {
      return LevelManager.getInstance().getNextValue();
   }

   public int getMinExp() {
      return LevelManager.getInstance().getCurrentValue();
   }

   /**
    * Reads the four currency values; ticket types and any other type return -1 with an error log.
    */
   public int getPriceValue(PriceType priceType) {
      int value = 0;
      
      switch(priceType) {
         case GOLD:
            value = getGold();
            break;
         case GEM:
            value = getGem();
            break;
         case STAR:
            value = getStar();
            break;
         case LOVE:
            value = getLove();
            break;
         default:
            value = -1;
            mcDebug.Error(null, "None Price Type!");
            break;
      }
      
      return value;
   }

   /**
    * Defaults to step 0 for any missing piece, matching the start step changeQuestValue gives new
    * quests.
    */
   public int getQuestStep(String name) {
      int step = 0;

      if (_save == null || Stringutil.IsNullOrEmpty(name)) {
         return step;
      }

      HashMap quests = _save.getQuest();
      if (quests == null) {
         return step;
      }

      if (quests.containsKey(name) == false) {
         return step;
      }
      
      HashMap quest = (HashMap) quests.get(name);
      if (quest == null) {
         return step;
      }

      step = (int) quest.get("Step");

      return step;
   }
   
   public int getQuestValue(String name) {
      int value = 0;

      if (_save == null || Stringutil.IsNullOrEmpty(name)) {
         return value;
      }

      HashMap quests = _save.getQuest();
      if (quests == null) {
         return value;
      }

      if (quests.containsKey(name) == false) {
         return value;
      }

      HashMap quest = (HashMap) quests.get(name);
      if (quest == null) {
         return value;
      }

      value = (int) quest.get("Value");

      return value;
   }

   public HashMap getRecycles() {
      GameSaveData playerData = _save;
      return playerData.getRecycle();
   }

   /**
    * Reads "LocalSaveTime" from the misc map as any Number; without save data, a misc map or the
    * key, it returns the current time.
    */
   public long getSaveTime() {
      if (_save == null) {
         return mcTimeHelper.getCurrentTime();
      }
      
      HashMap info = _save.getMisc();
      
      if (info == null) {
         return mcTimeHelper.getCurrentTime();
      } else if (info.containsKey("LocalSaveTime") == false) {
         return mcTimeHelper.getCurrentTime();
      }
      
      return ((Number)info.get("LocalSaveTime")).longValue();
   }

   public int getSellStar() {
      return (_save == null) ? 0 : _save.getSellStar();
   }
   
   public int getSentGiftDayCount() {
      int value = 0;
      
      if (_save != null) {
         HashMap friends = _save.getFriends();
         if (friends != null && friends.containsKey("GiftCount")) {
            value = (int)friends.get("GiftCount");
         }
      }
      
      return value;
   }
   
   public int getStar() {
      return (_save == null) ? 0 : _save.getStar();
   }
   
   public int getStarLevel() {
      return _starLevel;
   }
   
   public int getStarMax()
   {
      return StarData.getInstance().getNextValue();
   }

   public int getStarMin()
   {
      return StarData.getInstance().getCurrentValue();
   }

   public HashMap getTakeOut() {
      return (_save != null) ? _save.getTakeOut() : null;
   }
   
   public void initTutorial() {
      if (_save != null) {
         _save.setTutorial(null);
         
         saveAll();
      }
   }

   /**
    * Updates the daily streak and returns false only when the last record is from the same day.
    * Times are turned into day numbers by dividing by the milliseconds in one day. A record from
    * exactly the day before adds one to the streak, and passing maxConsecutive starts it again at
    * 1: with a max of 7, day 7 goes to 1. A longer gap or no record resets it to 1. Without save
    * data the current time is used, so the result is false.
    */
   public boolean isConsectutiveDays() {
      boolean result = true;
      long time = 0;
      
      int maxConsecutive = GameConfig.getInstance().maxConsecutive;
      
      if (_save == null) {
         time = mcTimeHelper.getCurrentTime();
      } else {
         time = _save.getConsecutiveTime();
      }
      
      if (time <= 0) {
         setConsecutiveDays(1);
      } else {
         long todayTime = mcTimeHelper.getCurrentTime() / (24 * 60 * 60 * 1000);
         long recordTime = time / (24 * 60 * 60 * 1000);
         if (recordTime + 1 == todayTime) {
            int days = getConsecutiveDays() + 1;
            setConsecutiveDays(days > maxConsecutive ? 1 : days);
         } else {
            if (recordTime == todayTime) {
               result = false;
            } else {
               setConsecutiveDays(1);
            }
         }
      }
      
      return result;
   }
   
   /**
    * True when there is no take-out map, no "ID", no "Type", or a Type equal to TAKEOUT_FIRST.
    */
   public boolean isFirstTakeOut() {
      HashMap takeOut = getTakeOut();
      
      if (takeOut == null) {
         return true;
      }
      
      if (takeOut.containsKey("ID") == false) {
         return true;
      } else if (takeOut.containsKey("Type") == false) {
         return true;
      }
      
      return ((int)takeOut.get("Type") == TAKEOUT_FIRST) ? true : false;
   }
   
   public boolean isQuestPending(String name) {
      boolean pending = false;

      if (_save != null && !Stringutil.IsNullOrEmpty(name)) {
         HashMap quests = _save.getQuest();
         if (quests == null) {
            return pending;
         }

         if (quests.containsKey(name) == false) {
            return pending;
         }

         HashMap quest = (HashMap) quests.get(name);
         if (quest == null) {
            return pending;
         }

         pending = (boolean) quest.get("Pending");
      }

      return pending;
   }
   
   /**
    * Compares the stored ordinal with SUPER_BLACK's ordinal; a missing key means not flagged.
    */
   public boolean isSuperBlackUser() {
      if (_save == null) {
         return false;
      }
      
      HashMap misc = _save.getMisc();
      if (misc == null) {
         return false;
      }
      
      if (misc.containsKey("BlackUser") == false) {
         return false;
      }
      
      return ((int)misc.get("BlackUser") == eBlackUser.SUPER_BLACK.ordinal()) ? true : false;
   }
   
   /**
    * Writes a complete take-out order. An empty id or a null or empty single or social list
    * returns false before anything is written, so a take-out is never left half filled.
    */
   public boolean makTakeOutOrder(String id, int type, long time, ArrayList single, ArrayList social) {
      HashMap takeOut = getTakeOut();
      
      if (takeOut == null) {
         return false;
      }
      
      if (Stringutil.IsNullOrEmpty(id) || single == null || single.size() <= 0 || social == null || social.size() <= 0) {
         return false;
      }
      
      takeOut.put("ID", id);
      takeOut.put("Type", type);
      takeOut.put("StartTime", time);
      takeOut.put("Single", single);
      takeOut.put("Social", social);
      
      return true;
   }
   
   public void removeQuestCallback(QuestCallback callback) {
      questCallback.remove(callback);
   }

   /**
    * Claims the reward for a pending quest and moves it on by at most one step; the thresholds
    * come from QuestData.getQuestIds, one per step. When step is beyond the list, it only clears
    * pending. Otherwise, if value meets the current threshold, step goes up by one and pending is
    * set again only if value also meets the next threshold. With thresholds [5, 10, 20], step 0
    * and value 12, the first call gives step 1 and leaves it pending; a second call gives step 2
    * and clears it.
    */
   public boolean rewardQuest(String name) {
      boolean result = false;
      
      if (_save != null && Stringutil.IsNullOrEmpty(name) == false) {
         HashMap q = QuestData.getInstance().getDoc(name);
         
         if (q == null) {
            return result;
         }
         
         ArrayList countList = QuestData.getInstance().getQuestIds(q);
         if (countList == null) {
            return result;
         }
         
         HashMap quests = _save.getQuest();

         if (quests != null && quests.containsKey(name)) {
            HashMap quest = (HashMap)quests.get(name);
            
            if (quest != null && (boolean)quest.get("Pending") == true) {
               int step = (int)quest.get("Step");
               if(step > countList.size()){
                  quest.put("Pending", false);
                  result = true;
               } else {
                  int value = (int)quest.get("Value");
                  int count = (int)countList.get(step);
                  boolean pending = false;
                  
                  if (value >= count) {
                     step += 1;
                     if (step < countList.size()) {
                        count = (int)countList.get(step);
                        
                        pending = (value >= count) ? true : false;
                     }
                  }   
                  
                  quest.put("Step", step);
                  quest.put("Pending", pending);

                  // The reward event fires even when value was below the threshold, with the step
                  // unchanged and pending cleared.
                  mcDebug.Warning(null, "Get quest reward");
                  mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.EVENT_QUEST_GETREWARD, name, step, value);
                  
                  result = true;
               }
            }
         }
      }
         
      return result;
   }
   
   public void setBlackUser(eBlackUser type) {
      if (_save != null) {
         HashMap misc = _save.getMisc();
         
         if (misc != null) {
            misc.put("BlackUser", type.ordinal());
         }
      }
   }
   
   /**
    * Also stamps "ConsectiveTime" with the current time each time the streak is set.
    */
   public void setConsecutiveDays(int days) {
      if (_save != null) {
         HashMap misc = _save.getMisc();
         
         if (misc != null) {
            misc.put("ConsectiveDays", days);
            misc.put("ConsectiveTime", mcTimeHelper.getCurrentTime());
         }
      }
   }
   
   /**
    * Needs to run before updateData and before the methods that use _save without a null check,
    * such as getGiftSentList and getFever.
    */
   public void setData(GameSaveData data) {
      _save = data;
   }

   /**
    * Stores the current time plus time, so time is an offset from now, not an absolute time.
    */
   public void setFeverTime(String key, long time) {
      if (getFever() != null) {
         getFever().put(key, mcTimeHelper.getCurrentTime()+time);
      }
   }
   
   public void setFriendsGiftCount(int count, boolean save) {
      if (_save != null) {
         HashMap friends = _save.getFriends();
         if (friends != null) {
            friends.put("GiftCount", count);
            
            if (save) {
               saveAll();
            }
         }
      }
   }
   
   /**
    * Unlike the other setters, it calls SaveManager.trySave directly.
    */
   public void setInviteRewardIndex(String index) {
      HashMap friends = _save.getFriends();

      if (friends == null) {
         return;
      }

      friends.put("InviteRewardID", index);
      SaveManager.getInstance().trySave(true, true);
   }
   
   public void setSuperBlackUser() {
      setBlackUser(eBlackUser.SUPER_BLACK);
   }
   
   /**
    * Writes and optionally saves only when id differs from the stored stage, compared
    * case-insensitively, so repeated calls with the same stage do not save again.
    */
   public void updateCurrentTutorial(String id, boolean save) {
      if (_save == null || Stringutil.IsNullOrEmpty(id)) {
         return;
      }

      String tutorial = _save.getTutorial();
      if (Stringutil.IsNullOrEmpty(tutorial) || id.equalsIgnoreCase(tutorial) == false) {
         _save.setTutorial(id);
         
         if (save) {
            saveAll();
         }
      }
   }
   
   @Override
   public void updateData() {
      // The exp level is sought from the saved level. The star level is reset to 0 first because
      // it is not saved, so the seek runs from the lowest star level up to the saved star total.
      calcExpLevel(false);
      _starLevel = 0;
      calcStarLevel(false);
   }
}
