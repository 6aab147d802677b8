/*
 * Queues recipe gifts in a map persisted to the internal file "off_earning", keyed by the current
 * time as text, and later delivers them. addGift adds one entry and rewrites the file.
 * sendPendingGifts runs only in local mode: it applies each recipe gift through the quest,
 * platform and friend helpers, refreshes CrewState, then empties the queue and rewrites the file.
 * The store is a lazily created singleton loaded from the file on construction.
 */
package app.data;

import Helper.mcCmDataHelper;
import Helper.mcGameModeHelper;
import Helper.mcQuestHelper;
import Helper.mcTimeHelper;

import app.platform.ServiceLocator;

import java.util.HashMap;
import java.util.Set;

import util.Stringutil;

public final class PendingGiftStore {

    private static PendingGiftStore instance = null;
    private HashMap offEarning = null;
    
    public static PendingGiftStore getInstance() {
        if (instance == null) {
            instance = new PendingGiftStore();
        }
        return instance;
    }
    
    private PendingGiftStore() {
        this.offEarning = DocFileLoader.loadInternalFile("off_earning");
    }
    
    /**
     * Ignores a null or empty receiver or id. Reloads the file if the map is missing, and starts
     * an empty map when that fails. Two gifts added in the same millisecond share a key, so the
     * later one replaces the earlier.
     */
    public final void addGift(String reciever, String id) {
        if (Stringutil.IsNullOrEmpty(reciever) || Stringutil.IsNullOrEmpty(id)) {
            return;
        }
        
        if (this.offEarning == null) {
            this.offEarning = DocFileLoader.loadInternalFile("off_earning");
        }
        
        if (this.offEarning == null) {
            this.offEarning = new HashMap();
        }
        
        HashMap gift = new HashMap();
        
        gift.put("reciever", reciever);
        gift.put("id", id);
        gift.put("value", 1);
        
        gift.put("type", GiftType.GIFT_RECIPE.getLabel());
        
        Long ct = mcTimeHelper.getCurrentTime();
        this.offEarning.put(ct.toString(), gift);
        
        DocFileLoader.saveInternalFile(this.offEarning, "off_earning");
    }
    
    public final void sendPendingGifts() {
        if (!mcGameModeHelper.localMode()) {
            return; 
        }
        
        if (this.offEarning == null) {
            return;
        }

        // Entries whose type is not gift_recipe match no case and are skipped, yet the clear below
        // still removes them.
        for (String dateKey : (Set<String>) this.offEarning.keySet()) {
            if (Stringutil.IsNullOrEmpty(dateKey)) {
                continue;
            }
            
            HashMap data = (HashMap) this.offEarning.get(dateKey);
            
            if (data == null) {
                continue;
            }
            
            String type = (String) data.get("type");            
            switch (GiftType.fromLabel(type)) {
                case GIFT_RECIPE:
                    {                        
                        // value must be stored as an Integer. The same value is passed to the
                        // quest change for the id and to the friend's gift count.
                        int value = (Integer)data.get("value");
                        String id = (String) data.get("id");
                        String reciever = (String) data.get("reciever");
                        
                        mcQuestHelper.changeValue(id, value);
                        ServiceLocator.getPlatform().sendGift(reciever);
                        mcCmDataHelper.getInstance().changeFriendsGiftCount(reciever, value, false, null);
                    }
                    break;
            }
        }
        
        CrewState.getInstance().refresh();
        
        if (this.offEarning == null) {
            this.offEarning = new HashMap();
        }
        // The whole queue is cleared after the loop, skipped entries included, and the empty map
        // is saved so no entry is sent twice.
        this.offEarning.clear();

        // saving
        DocFileLoader.saveInternalFile(this.offEarning, "off_earning");
    }
    
}
