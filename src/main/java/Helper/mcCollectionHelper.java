/*
 * Tracks how many of each collection kind the player holds and turns those counts into rewards.
 * Counts live in the map from mcCmDataHelper's getCollections, under the "SpecialGuest" entry and
 * keyed by collection ID. Each read and write here goes through getSpecialGuestCollectionCount and
 * setSpecialGuestCollectionCount, and any changed count fires an EVENT_COLLECTION_CHG_VALUE
 * update. A weighted random draw picks which kind a guest brings and
 * addSpecialGuestCollectionCount records it. A reward claim checks the required counts from
 * CollectionManager, deducts them, then pays out the reward.
 */
package Helper;

import com.dalsalix.cocos2d.util.JCCMath;

import app.data.CollectionManager;
import app.data.GameConfig;

import java.util.ArrayList;
import java.util.HashMap;

import util.Stringutil;

public class mcCollectionHelper
{
	private static mcCollectionHelper _instance =null;
	
	public static mcCollectionHelper getInstance( ) {
		if (_instance == null)
			_instance = new mcCollectionHelper();
		return _instance;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////
	
	
	public static final String SPECIAL_GEUST = "SpecialGuest";

	/*
	 * 後台寫死去收養Collection的機率
	 * random choose get a collection
	 */
	public String getSpecialGuestCollectionByRandomly( )
	{
		int prob = 0;
		for ( int val : GameConfig.getInstance().collectionProbability )
		{
			prob += val;
		}
		
		// Weighted draw over cumulative weights. With weights 5, 3, 2 the total is 10; a draw of 6
		// fails the first constant (6 ≥ 5), drops to 1, and picks the second because 1 < 3.
		int random = JCCMath.getRandomInt( prob );
		for ( mcCollectionHelper$eCollection type : mcCollectionHelper$eCollection.values() )
		{
			if ( random < type.getProbability() ) {
				return type.getID();
			}
			
			random -= type.getProbability();
		}
		
		// Reached when the draw is not below the weights of the fifteen constants, as when
		// collectionProbability holds more entries than there are constants.
		return null;
	}
	
	/*
	 * set anywhere after recived Collection and call.
	 */
	public void addSpecialGuestCollectionCount( String type )
	{
		// Null or empty IDs are ignored. Otherwise the stored count, 0 if absent, rises by one,
		// which also fires the change event.
		if ( !Stringutil.IsNullOrEmpty(type) )
		{
			int count = getSpecialGuestCollectionCount( type );
			setSpecialGuestCollectionCount( type , ++count );
		}
	}
	
   	/*
	 *  return : add具體收養數量
	 */
	public int getSpecialGuestCollectionCount( String type )
	{
		int count = 0;
		
		HashMap<String,HashMap<String, Integer>> collections = mcCmDataHelper.getInstance().getCollections();
		
		// Returns 0 when the collections map, the SpecialGuest entry or the ID is missing.
		if ( collections != null && collections.containsKey(SPECIAL_GEUST) )
		{
			HashMap<String, Integer> SpecialGuest = collections.get(SPECIAL_GEUST);
			if ( SpecialGuest != null && SpecialGuest.containsKey(type) ) {
				count = SpecialGuest.get(type);
			}
		}
		
		return count;
	}
	
	/*
	 * set anywhere after gift or buy (1 type)Collection and call.
	 * put value attempt in set collection
	 * 
	 * SPECIAL_GEUST HashMap<>
	 * key替換成collection資料裡 types[typeIndex] HashMap<>
	 * value替換成 Integer
	 */
	public void setSpecialGuestCollectionCount( String type , int value )
	{
		if ( Stringutil.IsNullOrEmpty(type) )
			return;
		
		HashMap<String,HashMap<String, Integer>> collections = mcCmDataHelper.getInstance().getCollections();
		if ( collections != null ) {
			// create SpecialGuest
			HashMap<String, Integer> SpecialGuest = collections.get(SPECIAL_GEUST);
			if ( SpecialGuest == null )
			{
				SpecialGuest = new HashMap<String, Integer>();
				collections.put( SPECIAL_GEUST , SpecialGuest );
			}
			
			// attempt get origin value
			int oldValue = 0;
			if (SpecialGuest.containsKey(type)) {
				oldValue = SpecialGuest.get(type);
			}
			
			SpecialGuest.put( type , value );
			
			// The event carries the old and new counts and is skipped when the value is unchanged,
			// for example when 3 is written over an existing 3.
			if ( value != oldValue ) {
				mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_COLLECTION_CHG_VALUE ,
						oldValue , value , null);
			}
		}
		
	}
	
	
	/*
	 *   綜合收養數量和需求收養類型及相對數量做判斷 
	 */
	public boolean canReceiptSpecialGuestReward( String collectionID )
	{
		boolean rnt = false;
		
		HashMap<String, String> collectionDatas = CollectionManager.getInstance().getDoc(collectionID);
		ArrayList<String> requiredTypes			= CollectionManager.getRequiredTypes	 (collectionDatas);	
		ArrayList<Integer> requiredsPrice		= CollectionManager.getRequiredPrices(collectionDatas);	
		
		// Required types and prices are parallel lists read by the same index. The method returns
		// false at the first type whose held count is below its price, and true when every
		// requirement is met or there are none.
		for ( int i = 0; i < requiredTypes.size(); i++ )
		{
			if ( requiredsPrice.get(i) > getSpecialGuestCollectionCount(requiredTypes.get(i)) )
				return rnt;
		}
		
		rnt = true;
		
		return rnt;
	}
	
	public boolean existReceiptSpecialGuestReward( )
	{
		// Scans collections in CollectionManager's sorted order and returns true at the first one
		// whose requirements are all met. Within one collection it keeps checking the remaining
		// requirements after one fails.
		ArrayList<HashMap<String,String>> collections_Sorted = CollectionManager.copySortedItems();
		for ( HashMap<String,String> collection_Sorted : collections_Sorted ) {
			ArrayList<String> requiredTypes			= CollectionManager.getRequiredTypes	 (collection_Sorted);	
			ArrayList<Integer> requiredsPrice		= CollectionManager.getRequiredPrices(collection_Sorted);	
			
			boolean canRecvice = true;
			for ( int i = 0; i < requiredTypes.size(); i++ )
			{
				if ( requiredsPrice.get(i) > getSpecialGuestCollectionCount(requiredTypes.get(i)) )
					canRecvice = false;
			}
			if (canRecvice) {
				return canRecvice;
			}
		}
		return false;
	}
	
	/*
	 *  只有在complite下才能呼叫這方法 
	 *  bad in add single type get multi reward method make.
	 *  can use in more place.
	 */
	public void reciptSpecialGuestReward( String collectionID )
	{
		// The requirement check comes first, then each required count drops by its price. For
		// example, holding 5 of collection03 with a price of 2 leaves 3.
		if ( !canReceiptSpecialGuestReward(collectionID) )
			return;

		HashMap<String, String> collectionDatas = CollectionManager.getInstance().getDoc(collectionID);
		if (collectionDatas == null) {
			return;
		}
		
		ArrayList<String> requiredTypes			= CollectionManager.getRequiredTypes	 (collectionDatas);	
		ArrayList<Integer> requiredsPrice		= CollectionManager.getRequiredPrices(collectionDatas);	
		for (int i = 0; i < requiredTypes.size(); i++) {
			int requirePrice = requiredsPrice.get(i);
			int originPrice = getSpecialGuestCollectionCount(requiredTypes.get(i));
			setSpecialGuestCollectionCount(requiredTypes.get(i), originPrice-requirePrice);
		}
		
		
		// The reward type string is matched to eReward ignoring case. Gold and gem changes are
		// tagged with the COLLECTION_GET category and this collection ID.
		mcCollectionHelper$eReward reward_Type =  mcCollectionHelper$eReward.get(CollectionManager.getRewardType(collectionDatas));
		int reward_Value	= CollectionManager.getRewardPrice(collectionDatas);
		
		switch( reward_Type ) {
		case EXP:				mcCmDataHelper.getInstance().changeExp(reward_Value, false, null);					
								break;
		case GOLD:				mcCmDataHelper.getInstance().changeGold(reward_Value, false, 
														mcPurchaseHelper.eCategory.COLLECTION_GET.get(), collectionID);	
								break;
		case GEM:				mcCmDataHelper.getInstance().changeGem (reward_Value, false, 
														mcPurchaseHelper.eCategory.COLLECTION_GET.get(), collectionID);	
								break;
		
		// reward特化 collection型態
		default:
			// Collection rewards add reward_Value to the held count stored under the raw reward
			// type string from the collection data.
			int originCount = getSpecialGuestCollectionCount( CollectionManager.getRewardType(collectionDatas) );
			setSpecialGuestCollectionCount( CollectionManager.getRewardType(collectionDatas), originCount + reward_Value );
		}
	}
	
}//end  main-mcCollectionHelper class
