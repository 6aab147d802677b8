/*
 * Decides whether content is locked by comparing a required value with the player's level, invite
 * count, deco stars or the "recycle_reward" quest value. A requirement is met when the player's
 * value is at least the required one.
 */
package Helper;

import util.Stringutil;

public class mcUnlockHelper
{
	/**
	 * Returns false as soon as the requirement is met; unmatched types, including MAX, stay
	 * locked. Example: LEVEL with unlockValue 10 is unlocked at level 10.
	 */
	public static final boolean isLock( mcUnlockHelper.eUnlockType type, int unlockValue )
	{
		switch( type )
		{
		case LEVEL:
			{
				int lv = mcCmDataHelper.level();
				if( unlockValue <= lv )
					return false;
			}
			break;
			
		case INVITE:
			{
				int inviteCount = mcCmDataHelper.inviteAccrue();
				if( unlockValue <= inviteCount )
					return false;
			}
			break;
			
		case DECO:
			{
				if( unlockValue <= mcCmDataHelper.decoStar() )
					return false;
			}
			break;
			
		case RECYCLING:
			{
				if( unlockValue <= mcQuestHelper.getValue("recycle_reward") )
					return false;
			}
			break;
		}
		
		return true;
	}
	
	public static final boolean isLock( String unlockType, int unlockValue )
	{
		if( Stringutil.IsNullOrEmpty(unlockType) )
			return true;
		
		mcUnlockHelper.eUnlockType category = mcUnlockHelper.eUnlockType.getCategory( unlockType );
		
		return isLock(category, unlockValue);
	}
	
	public static enum eUnlockType
	{
		LEVEL("level"),
		INVITE("invite"),
		DECO("decostar"),
		RECYCLING("Recycling"),
		MAX("");

		private String _type;
		
		private eUnlockType(String packKey)
		{
			_type = packKey;
		}

		public final String get()
		{
			return _type;
		}
		
		/**
		 * Matches the key against each type's string ignoring case, so "recycling" finds
		 * RECYCLING; empty or unknown keys give MAX.
		 */
		public static eUnlockType getCategory( String packKey )
		{
			if( Stringutil.IsNullOrEmpty(packKey) )
				return MAX;
			
			eUnlockType[] types = values();
			for( eUnlockType type : types )
			{
				if( packKey.equalsIgnoreCase(type.get()) == true )
				{
					return type;
				}
			}
			
			return MAX;
		}
	}
}
