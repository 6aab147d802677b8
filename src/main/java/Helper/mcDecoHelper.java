/*
 * Answers object-helper queries for decoration objects and places no count limit on purchases.
 * Names, entry IDs and level limits come from ObjectData. Lock status is the level limit checked
 * through the LEVEL unlock type in mcUnlockHelper. Mastery, images, owners, tips, unlock state and
 * buy checks all defer to Default.
 */
package Helper;

import com.dalsalix.pucca.util.PRState;

import app.data.ObjectData;

import java.util.HashMap;

public class mcDecoHelper implements JmcObjectHelper
{
	private static mcDecoHelper instance = null;
	
	public static final mcDecoHelper getInstance( )
	{
		if ( instance == null )
			instance = new mcDecoHelper();
		
		return instance;
	}
	
	
	
	
	
	/*
	 *   callback method     
	 */
	@Override
	public boolean canBuyByCountObject( String id )
	{
		// Decorations are never limited by count, so the inventory check, which delegates here,
		// also always passes.
		return true;
	}
	
	@Override
	public boolean canBuyByCountObjectInventory(String id)
	{
		return canBuyByCountObject(id);
	}
	
	@Override
	public boolean canBuyObject( String id )        { return Default.canBuyObject(id); }

	@Override
	public boolean flashObjectMaster( String id )   {  return Default.flashObjectMaster(id);  }

	@Override
	public int fliterMasterValue( int value )
	{  return Default.fliterMasterValue( value );  }

	@Override
	public String getID( HashMap data )  {  return ObjectData.getEntryId(data);  }

	@Override
	public String getImageKey( String id )         { return Default.getImageKey(id); }

	@Override
	public int    getMasterStep( String id )        {  return Default.getMasterStep(id);  }

	@Override
	public int    getMasterValue( String id )       {  return Default.getMasterValue(id);  }

	@Override
	public String getName( String id )             {  return ObjectData.getInstance().getName(id);  }

	@Override
	public String getOwner( String id )            {  return Default.getOwner(id);  }

	@Override
	public String getTip( String id )              {  return Default.getTip(id);  }

	@Override
	public int getUnlockLevel( String id )         {  return ObjectData.getLevelLimit( id );  }

	@Override
	public PRState getUnlockState( String id )
	{
		return Default.getUnlockState( id );
	}

	@Override
	public boolean isLockedObject( String id )
	{
		// The level limit alone decides locking, through the same LEVEL unlock check the counter
		// helper uses.
		int type  = ObjectData.getLevelLimit( id );
		
		return mcUnlockHelper.isLock( mcUnlockHelper.eUnlockType.LEVEL, type );
	}

	@Override
	public boolean isMasterLockedObject( String id )  {  return Default.isMasterLockedObject(id);  }

}//end class mcDecoHelper
