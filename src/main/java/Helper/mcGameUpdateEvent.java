/*
 * Broadcasts game state changes to registered iGameUpdate observers through one lazily created
 * instance. Observers are attached once each and called in attach order. UpdateData forwards the
 * type and up to three payload objects only while mcGameModeHelper reports local or edit mode. In
 * shop, friend, shot or none mode the event is dropped, not queued.
 */
package Helper;

import java.util.ArrayList;

public class mcGameUpdateEvent {
    private mcGameUpdateEvent()
    {
        _observers = new ArrayList();
    }
    
    public static mcGameUpdateEvent getInstance() 
    {                            
        if( _instance == null )  
            _instance = new mcGameUpdateEvent();
        return _instance;
    }
    
    //--------------------------------------------------------
    private static mcGameUpdateEvent _instance = null;
    private ArrayList _observers;
    
    public void AttachToSubject( iGameUpdate observer ) 
    {
        // The contains check uses equals, so an observer that equals one already attached is not
        // added a second time.
        if( _observers.contains(observer) == false )
            _observers.add(observer);
    }
    public void DetachToSubject( iGameUpdate observer ) 
    {
        if( _observers.contains(observer) == true )
            _observers.remove(observer);
    }

    public void UpdateData( eGameUpdate type, Object data, Object data2, Object data3 )
    {
        // Events raised in any mode other than idle, game or edit reach no observer and are not
        // delivered later.
        if( mcGameModeHelper.localMode() || mcGameModeHelper.editMode() )
        {
            // The size is read on each pass, so an observer attached during dispatch is also
            // called in the same broadcast.
            for( int i = 0; i < _observers.size(); i++ )
            {
                iGameUpdate observer = (iGameUpdate)_observers.get(i);
                if( observer != null )
                    observer.UpdateData( type, data, data2, data3 );
            }
        }
    }

    // Define : update types
    public enum eGameUpdate {
    	CHG_GOLD,
    	CHG_GEM,
    	CHG_LOVE,
    	CHG_STAR,
    	CHG_SELL_STAR,
    	CHG_DECO_STAR,
    	CHG_EXP,
    	CHG_BACKGROUND,
    	CHG_INVENTORY,
    	CHG_ALERT_DATA,
    	CHG_CHANGE_RECYCLE, 
    	CHG_FRIENDS_INVITE,
    	CHG_FRIENDS_GIFT_COUNT,
    	EVENT_LEVELUP,
    	EVENT_STAR_LEVELUP,
    	EVENT_MASTER_CHG_VALUE,
    	EVENT_MASTER_STEPUP,
    	EVENT_QUEST_CHG_VALUE,
    	EVENT_QUEST_STEPUP,
    	EVENT_QUEST_GETREWARD,
    	EVENT_COLLECTION_CHG_VALUE,
    	EVENT_CHANGE_DAY,
    	EVENT_CREW,
    	EVENT_BUILD_ALERT_DATA,
    	EVENT_ADD_EXTRA_COUNTER,
    	EVENT_ADD_EXTRA_STOVE,
    	EVENT_INVITE_REWARD_GOLD,
    	EVENT_INVITE_REWARD_GEM,
    	EVENT_RECYCLING_REWARD_GOLD,
    	EVENT_RECYCLING_REWARD_GEM,
    	EVENT_RECYCLING_REWARD_ITEM,
    	EVENT_RECYCLING_REWARD_TICKET,
    	FEVER_START,
    	FEVER_END,
    	TAKEOUT_START,
    	TAKEOUT_CHANGE,
    	EVENT_SUPER_BLACK,
    	EVENT_SUPER_BLACK_WARNING,
    	EVENT_GIFT_RECEIVED,
    	EVENT_EACH_GIFT_RECIEVED,
    	EVENT_GIFT_BACKUP_CODE,
    	
        MAX,
    }

    public interface iGameUpdate {
        abstract public void    UpdateData( eGameUpdate type, Object data, Object data2, Object data3);
    }

}
