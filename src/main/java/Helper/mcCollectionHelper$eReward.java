/*
 * Names the rewards a completed collection can grant: experience, gold, gems, or one of two
 * collection kinds. Each reward has an ID and a menu image.
 */
package Helper;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;

/*
 *   collection - reward類型內容
 */
	public enum  mcCollectionHelper$eReward
	{
		EXP		("exp"        ,PRImageRes.MENU.COLLECTION.COLLECTION_EXP),
		GOLD	("gold"       ,PRImageRes.MENU.COLLECTION.COLLECTION_GOLD),
		GEM		("gem"        ,PRImageRes.MENU.COLLECTION.COLLECTION_GEM),
		COLLECTION07("collection07", PRImageRes.MENU.COLLECTION.COLLECTION_07),
		COLLECTION08("collection08", PRImageRes.MENU.COLLECTION.COLLECTION_08),
		;
		
		final private String _id;
		final private JCCImageData _imageData;
		
		
		private mcCollectionHelper$eReward (String id, JCCImageData imageData) {
			_id = id;
			_imageData = imageData;
		}
		
		/**
		 * Unlike the collection lookup, matching here ignores case, so "Gold" resolves to GOLD. An
		 * unknown or null ID yields null.
		 */
		public static mcCollectionHelper$eReward get( String id )
		{
			for ( mcCollectionHelper$eReward type : values() ) {
				if ( type.getID().equalsIgnoreCase(id) ) {
					return type;
				}
			}
			return null;
		}
		
		public final String getID()        {  return _id;        }
		public final JCCImageData getImage() {  return _imageData;  }	
	}
