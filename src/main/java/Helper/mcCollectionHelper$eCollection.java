/*
 * Lists the fifteen collection kinds a special guest can hand out, each pairing a string ID with
 * its menu image. get scans the constants in declaration order and matches the ID exactly, case
 * included, returning null when none matches. getProbability reads each constant's weight from
 * GameConfig's collectionProbability at the constant's ordinal, so that list's order must follow
 * the declaration order here.
 */
package Helper;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;

import app.data.GameConfig;

/*
 *   collection - rquired類型內容
 *     
 */
	public enum mcCollectionHelper$eCollection
	{
		COLLECTION_01 ("collection01", PRImageRes.MENU.COLLECTION.COLLECTION_01 ),
		COLLECTION_02 ("collection02", PRImageRes.MENU.COLLECTION.COLLECTION_02 ),
		COLLECTION_03 ("collection03", PRImageRes.MENU.COLLECTION.COLLECTION_03 ),
		COLLECTION_04 ("collection04", PRImageRes.MENU.COLLECTION.COLLECTION_04 ),
		COLLECTION_05 ("collection05", PRImageRes.MENU.COLLECTION.COLLECTION_05 ),
		COLLECTION_06 ("collection06", PRImageRes.MENU.COLLECTION.COLLECTION_06 ),
		COLLECTION_07 ("collection07", PRImageRes.MENU.COLLECTION.COLLECTION_07 ),
		COLLECTION_08 ("collection08", PRImageRes.MENU.COLLECTION.COLLECTION_08 ),
		COLLECTION_09 ("collection09", PRImageRes.MENU.COLLECTION.COLLECTION_09 ),
		COLLECTION_10 ("collection10", PRImageRes.MENU.COLLECTION.COLLECTION_10 ),
		COLLECTION_11 ("collection11", PRImageRes.MENU.COLLECTION.COLLECTION_11 ),
		COLLECTION_12 ("collection12", PRImageRes.MENU.COLLECTION.COLLECTION_12 ),
		COLLECTION_13 ("collection13", PRImageRes.MENU.COLLECTION.COLLECTION_13 ),
		COLLECTION_14 ("collection14", PRImageRes.MENU.COLLECTION.COLLECTION_14 ),
		COLLECTION_15 ("collection15", PRImageRes.MENU.COLLECTION.COLLECTION_15 ),
		;
		
		final private String _id;
		final private JCCImageData _imageData;
		
		
		private mcCollectionHelper$eCollection (String id, JCCImageData imageData) {
			_id = id;
			_imageData = imageData;
		}
		
		/**
		 * Linear scan over all constants. A null or unknown ID returns null rather than throwing.
		 */
		public static mcCollectionHelper$eCollection get( String id )
		{
			for ( mcCollectionHelper$eCollection type : values() ) {
				if ( type.getID().equals(id) ) {
					return type;
				}
			}
			return null;
		}
		
		public final String getID()        {  return _id;        }
		public final JCCImageData getImage() {  return _imageData;  }		
		
		/**
		 * For example, COLLECTION_03 has ordinal 2, so its weight is the third entry of
		 * collectionProbability. The list must hold an entry for every ordinal up to 14.
		 */
		public final int getProbability( )
		{
			return GameConfig.getInstance().collectionProbability.get(ordinal());
		}
		
	}
