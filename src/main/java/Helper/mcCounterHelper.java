/*
 * Answers object-helper queries for counter objects and limits purchases by how many counters the
 * player may place. canBuyByCount sets the cap as the level's max counter from LevelManager plus
 * extra counters from mcFrDataHelper, and compares it with the counters already on the map; both
 * count-based checks route to it. Mastery is off here: step and value are 0, flashing is false,
 * and master values pass through unchanged. Names and level limits come from ObjectData, and the
 * other queries defer to Default.
 */
package Helper;

import com.dalsalix.pucca.util.PRState;

import app.data.LevelManager;
import app.data.ObjectData;

import java.util.HashMap;

public class mcCounterHelper implements JmcObjectHelper
{
	private static mcCounterHelper instance = null;
	
	public static final mcCounterHelper getInstance( )
	{
		if ( instance == null )
			instance = new mcCounterHelper();
		
		return instance;
	}
	
	
	
	public static boolean canBuyByCount( )
	{
		boolean canBuy = false;
		
		int level = mcCmDataHelper.level();
		
		int a1 = LevelManager.getInstance().getMaxCounter( level );
		int a2 = mcFrDataHelper.getInstance().getExtraCounterValue();
		int count = a1 + a2;
				
		// Buying needs a positive cap strictly above the placed count. A level cap of 3 plus 1
		// extra gives 4, so 4 placed counters block the purchase and 3 allow it.
		if ( count > 0 && count > mcFrMapHelper.getInstance().calcCounterCount() ) 
			canBuy = true;
		
		return canBuy;
	}
	

	
	
	/*
	 *   callback method     
	 */
	@Override
	public boolean canBuyByCountObject( String id )
	{
		return canBuyByCount();
	}
	
	@Override
	public boolean canBuyByCountObjectInventory(String id)
	{
		return canBuyByCountObject(id);
	}
	
	@Override
	public boolean canBuyObject( String id )        { return Default.canBuyObject(id); }

	@Override
	public boolean flashObjectMaster( String id )   {  return false;  }

	@Override
	public int fliterMasterValue( int value )
	{  return value;  }

	@Override
	public String getID( HashMap data )  {  return ObjectData.getEntryId(data);  }

	@Override
	public String getImageKey( String id )         { return Default.getImageKey(id); }

	@Override
	public int    getMasterStep( String id )        {  return 0;  }

	@Override
	public int    getMasterValue( String id )       {  return 0;  }

	@Override
	public String getName( String id )             {  return ObjectData.getInstance().getName(id);  }

	@Override
	public String getOwner( String id )            {  return null;  }

	@Override
	public String getTip( String id )              {  return null;  }

	@Override
	public int getUnlockLevel( String id )         {  return ObjectData.getLevelLimit( id );  }

	@Override
	public PRState getUnlockState( String id )
	{
		// Pairs the player's current level with the object's level limit.
		return new PRState( mcCmDataHelper.level(), ObjectData.getLevelLimit(id) );
	}

	@Override
	public boolean isLockedObject( String id )
	{
		// Lock status depends only on the object's level limit, checked through the LEVEL unlock
		// type.
		int type  = ObjectData.getLevelLimit( id );
		
		return mcUnlockHelper.isLock( mcUnlockHelper.eUnlockType.LEVEL, type );
	}

	@Override
	public boolean isMasterLockedObject( String id )  {  return Default.isMasterLockedObject(id);  }

}//end class mcCounterHelper
