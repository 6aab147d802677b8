/*
 * Keeps one shared map state: the grid size, two HashMaps keyed by a cell's GridPosition pair
 * string (placed objects and floor tiles, each value joined from an id and an angle), and a
 * "bought" map of purchase counts. load fills this state from a saved HashMap and saveMap exports
 * it again. Edits and queries choose the object or floor map through getObjects by eType.
 * getObject and the search helpers check grid bounds and read cells. Until load supplies maps, the
 * object and floor maps are null, so addObject, removeObject and getObject do nothing or return
 * null.
 */
package Helper;

import Actor.SpecialGuest;

import app.data.GameConfig;
import app.data.ObjectData;
import app.data.GridPosition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.cocos2d.types.CGPoint;

import util.Stringutil;

/**
 * Lazily created singleton; every caller works on the same map state through getInstance.
 */
public class mcFrMapHelper extends mcDataHelper{
		private mcFrMapHelper()
		{
			_bought = null;
	    	_objects = null;
			_floors = null;	
    		_width = _height = 0;
		}
	    
		public static mcFrMapHelper getInstance() {
	        
	        if(_instance == null) {
	        	_instance = new mcFrMapHelper();
	        }
	        
	        return _instance;
	    }

	    ///////////////////////////////////////////////////////////////
		public static  boolean isLock(String id)
		{
			// Returns true for any id; the argument is not read.
			boolean isLocked = true;	
			return isLocked;
		}


	    // data Members
		private static mcFrMapHelper _instance= null;
		/**
		 * One buffer reused by every saveMap call; it is cleared and refilled each time rather
		 * than replaced.
		 */
		HashMap 	saveBuffer		= new HashMap();
		
	    private int _width		=	0;
	    private int _height	=	0;
	    
		private HashMap _objects	=	null;
		private HashMap _floors	=	null;
		/**
		 * One map holds actor ids, background ids and object category names as keys, so these must
		 * not collide.
		 */
		private HashMap _bought	=	null;

		/**
		 * getObject fills and returns this single instance, so a caller must read or copy the
		 * result before the next getObject call.
		 */
		private GridPosition _mapObject = new GridPosition();
		
		final public static String BOUGHT		= "bought";
		final public static String OBJECTS	= "objects";
		final public static String FLOORS		= "floors";
		final public static String WIDTH		= "width";
		final public static String HEIGHT		= "height";
		
		/////////////////////////////////////////////////////
		public boolean addBoughtActor(String id) {
			
			// Stores 1 only the first time an id is seen; a duplicate or an id rejected by
			// Stringutil.IsNullOrEmpty returns false and leaves the map unchanged.
			boolean	isSuccess = false;
	
			if(Stringutil.IsNullOrEmpty(id) == false) {
				if(_bought == null)
					_bought = new HashMap();
				
				if(_bought.containsKey(id) == false) {
					_bought.put(id, new Integer(1));
					isSuccess = true;
				}
			}
			
			return isSuccess;
		}
	    
		public boolean isBoughtActor(String id) {
			
			boolean isBought = false;
			if(Stringutil.IsNullOrEmpty(id) == false) {
				if(_bought != null)
				{
					isBought = _bought.containsKey(id);
				}
			}
			return isBought;
		}
	    
		
		public int getBoughtCount(int categoryIdx) {
			int	boughtCnt = 0;
	        
			// The index is turned into a category name, which is the key addBoughtObject counts
			// under; an unknown or empty name gives 0.
			ObjectData objectData = ObjectData.getInstance();
	        String category = objectData.getCategoryName(categoryIdx);
	        
	        if(Stringutil.IsNullOrEmpty(category) == false) {
					if(_bought.containsKey(category) == true)
					boughtCnt = ((Integer) _bought.get(category)).intValue();
			}
			return boughtCnt;
		}
	    
		public boolean addBoughtObject(int categoryIdx, int count) {
			
			boolean isAdded = false;
			// A count of zero or less is refused. Otherwise the count is added to any existing
			// total: a stored 2 plus a count of 3 stores 5.
			if(count > 0) {
	            ObjectData objectData = ObjectData.getInstance();
	            String category = objectData.getCategoryName(categoryIdx);
				
	            if(Stringutil.IsNullOrEmpty(category) == false) {
					if(_bought == null)
							_bought = new HashMap();
					
					if(_bought.containsKey(category) == true)
						count += ((Integer) _bought.get(category)).intValue();
					
					_bought.put(category, new Integer(count));
					isAdded = true;
				}
			}
			return isAdded;
		}
	    
		////////////////////////////////////////////////////
		public void addBackGround(String id)
		{
			//	구입하였다..  
			if(Stringutil.IsNullOrEmpty(id)	== false)
			{
				// Marks the background as bought with count 1 and then asks SpecialGuest to
				// refresh.
				_bought.put(id, new Integer(1));
				SpecialGuest.getInstance().refresh();
			}
		}
		
		public boolean isBoughtBackground(String id) {
			
			if(Stringutil.IsNullOrEmpty(id) == true)
				return false;
			
			if(_bought.containsKey(id) == false)
				return false;		
			
			// True only when the stored value is above zero, not merely when the key exists.
			return ((Integer) _bought.get(id)).intValue() > 0;
	    }
		
		public void changeObject(eType mapObjectType, int curX, int curY, String curId, int newX, int newY, String newId, String angle)
		{
			HashMap objects = getObjects(mapObjectType);
			if(objects != null) 
			{
	            String newKey = GridPosition.toPairString(newX, newY);
	            
	            String newSet = GridPosition.joinPair(newId, angle);
	            
	            // The old cell is removed before the new one is written. If both positions are the
	            // same cell, the new entry survives; the reverse order would delete it.
	            this.removeObject(mapObjectType, curX, curY);
	            objects.put(newKey, newSet);
	        }
		}
	    
		public void changeObject(eType mapObjectType, int pntX, int pntY, String id, String angle)
		{
			addObject(mapObjectType, pntX, pntY, id, angle);
		}
		
		public void addObject(eType mapObjectType, int pntX, int pntY, String id, String angle) {
			
			String key = GridPosition.toPairString(pntX, pntY);			
			String element = GridPosition.joinPair(id, angle);
			
			// When joinPair yields null, nothing is stored and any existing entry at that cell
			// stays.
			if(element == null)
				return;
			
			HashMap objects = getObjects(mapObjectType); 
			if(objects != null)
				objects.put(key, element);
		}

		public void removeObject(eType mapObjectType, int pntX, int pntY) {
			
			String key = GridPosition.toPairString(pntX, pntY);			
			HashMap objects = getObjects(mapObjectType);
			
			if(objects != null) {
				objects.remove(key);
			}
		}
	    
		public HashMap getObjects(eType mapObjectType) {
			
			HashMap objects = null;					
			
			switch(mapObjectType) {			
				case OBJECT:
					objects = _objects;
		            break;
				case FLOOR:
					objects = _floors;
					break;
				// MAX maps to no collection, so callers receive null and skip their work.
				case MAX:
		        	break;
		    }
			return objects;
		}
		
		public GridPosition getObject(eType mapObjectType, int pntX, int pntY) {
					
			GridPosition mapObj = null;			
			// Both bounds are inclusive, so a cell may sit at _width or _height. For example, on a
			// 6 by 6 map, (6,6) is checked but (7,0) is not.
			if( (pntX >= 0) && (pntY >= 0) && (pntX <= _width) && (pntY <= _height) ) {
				HashMap objects = getObjects(mapObjectType);	
				if(objects == null)
					return mapObj;
				
				String key = GridPosition.toPairString(pntX, pntY);
				String element = (String) objects.get(key);
				
				// Returns the shared _mapObject only when setPosition reports success; otherwise
				// the result is null.
				if(_mapObject.setPosition(pntX, pntY, element) == true)
					mapObj = _mapObject;
			}		
			return mapObj;
		}
		
		public CGPoint getRandomPosition() {
			
			// Random picks use x in 1..width-1 and y in 1..height, which skips row and column 0.
			// For example, with width 6 and height 5, x falls in 1..5 and y in 1..5.
			int width = this.getWidth() - 1;
			int height = this.getHeight();
			int maxCount = width * height;
	        
			Random ran = new Random();
			ran.setSeed(mcTimeHelper.getCurrentTime());
			
			// Tries up to width times height random cells. It falls back to a scan only when every
			// try hits an occupied cell.
			for( int i=0 ; i<maxCount ; i++ ) 
			{
	            int xPos = (Math.abs(ran.nextInt()) % width) + 1;
	            int yPos = (Math.abs(ran.nextInt()) % height) + 1;
	            
	            if(this.getObject(eType.OBJECT, xPos, yPos) == null) {
	                return CGPoint.make(xPos, yPos);
	            }
	        }
			
			boolean isEnd = true;
			int x, y = 0;
			// The scan runs column by column. When a free cell is found it breaks before y is
			// incremented, so x and y still hold that cell for the result.
			for(x = 0; x < width; x++) {
				for(y = 0; y < height; y++) {
					// 1씩 더하는 이유는 좌측과 상단의 벽을 제외시키기 위해서
					if(this.getObject(eType.OBJECT, x + 1, y + 1) == null) {
						isEnd = false;
						break;
					}
				}
				
				if(isEnd == false)
					break;
			}
			
			CGPoint pntFound;
			// A completely full grid gives CGPoint.zero.
			if(isEnd == true)
				pntFound = CGPoint.zero();
			else
				pntFound = CGPoint.make(x + 1, y + 1);
			
			return pntFound;
		}
		
		public boolean isEmptyPoint(int pointX, int pointY) {
			
			boolean isEmpty = true;
			if(this.getObject(eType.OBJECT, pointX, pointY) != null) {
				isEmpty = false;
			}
			
			return isEmpty;
		}
		
		/////////////////////////////////////////////////////
		public void expandMap(int width, int height) {
		
			// Grows the grid by one column and one row; the width and height arguments are not
			// read.
			this._width++;
			this._height++;
	        
			String	wall = GameConfig.getInstance().defaultWall;
			String	floor = GameConfig.getInstance().defaultTile;
	        
			int	objWidth= _width;
			int	objHeight = _height;
	        
			// Writes the new edge's floor entries. With a new size of 6 by 6, these are (0,6) and
			// (6,0) with the wall value, (6,1..5) and (1..5,6) with the tile value, and finally
			// the corner (6,6).
			addObject(eType.FLOOR, 0, objHeight,"r", wall);
			addObject(eType.FLOOR, objWidth, 0,"d",wall);
	        
			for(int y =1; y < objHeight; y++)
			{
				addObject(eType.FLOOR, objWidth, y,"r", floor);
			}
			
			for( int x=1 ; x<objWidth ; x++ )
			{
				addObject(eType.FLOOR, x, objHeight,"r", floor);
			}
			addObject(eType.FLOOR, objWidth, objHeight, "r", floor);
		}

		public int calcCounterCount() {
			
			int counterCount = 0;
			HashMap objects = getObjects(eType.OBJECT);
			if(objects != null) {
				Iterator it = objects.values().iterator();
				while(it.hasNext() == true) {
	                String object = (String) it.next();
	                String id = GridPosition.getAfterComma(object);
	                int iCategory = ObjectData.getCategoryGroupOf(id);
	                // Counts object entries whose id, taken after the comma, belongs to category
	                // group 3.
	                if( iCategory == 3 ) {
	                    counterCount++;
	                }
				}
	        }
	        return counterCount;
		}
		
		public int calcObjectCount(eType mapObjectType, String id) {
			
			int count = 0;
			HashMap objects = getObjects(mapObjectType);
			if(objects != null) {
				Iterator it = objects.values().iterator();
				while(it.hasNext() == true) {
	                String object = (String)it.next();
	                String objectName = GridPosition.getAfterComma(object);
	                // Matching ignores case and uses only the part of each value after the comma.
	                if(id.equalsIgnoreCase(objectName) == true) {
	                    count++;
	                }
				}
	        }
	        return count;
		}
		
		public boolean containObject(eType mapObjectType, String id) {
			
			boolean isContain = false; 
			
			HashMap objects = getObjects(mapObjectType);
			if(objects != null) {
				Iterator it = objects.values().iterator();
				while(it.hasNext() == true) {
	                String object = (String)it.next();
	                String objectName = GridPosition.getAfterComma(object);
	                if(id.equalsIgnoreCase(objectName) == true) {
	                    isContain = true;
	                    break;
	                }
				}
	        }
	        return isContain;
		}
		/////////////////////////////////////////////////////
		// Property 
		public int getWidth() {
			return _width;
		}
		
		public int getHeight() {
			return _height;
		}
	    
		public HashMap getBought() {
			return _bought;
		}
	    
	    
		/////////////////////////////////////////////////////
		// Persistence Method
		public HashMap saveMap() {
			
	        if(saveBuffer != null) {
				saveBuffer.clear();
	        }
	        // Width and height are always written. The three maps are written only when present;
	        // the earlier clear drops any key left from a previous save. The maps are stored by
	        // reference, so later edits show through the returned buffer.
	        saveBuffer.put(mcFrMapHelper.WIDTH, Integer.valueOf(_width));
			saveBuffer.put(mcFrMapHelper.HEIGHT, Integer.valueOf(_height));
			
			if(_objects != null) {
				saveBuffer.put(mcFrMapHelper.OBJECTS, _objects);
			}
			
			if(_floors != null) {
				saveBuffer.put(mcFrMapHelper.FLOORS, _floors);
			}
			
			if(_bought != null) {
				saveBuffer.put(mcFrMapHelper.BOUGHT, _bought);
			}
			return saveBuffer;
		}

		public boolean load(HashMap src) {
			if(src == null)
				return false;
			
			// The saved data must hold WIDTH and HEIGHT as Integers, because the casts and
			// unboxing fail otherwise.
			this._width = ((Integer) src.get(WIDTH)).intValue();
			this._height = ((Integer) src.get(HEIGHT)).intValue();
	        
			HashMap newObjects = (HashMap) src.get(mcFrMapHelper.OBJECTS);
	        if(newObjects != null)
	            newObjects = (HashMap) newObjects.clone();
			HashMap newFloors = (HashMap) src.get(mcFrMapHelper.FLOORS);
	        if(newFloors != null)
	            newFloors = (HashMap) newFloors.clone();
			HashMap newBought = (HashMap) src.get(mcFrMapHelper.BOUGHT);
	        if(newBought != null)
	            newBought = (HashMap) newBought.clone();
	        
	        // The previous maps are emptied in place, so any reference to them, such as an earlier
	        // saveMap result, also sees them empty. When the source has no replacement, the
	        // emptied map is kept.
	        if(_objects != null)
				_objects.clear();
	        
	        if(_floors != null)
	            _floors.clear();
	        
	        if(_bought != null)
				_bought.clear();
	        
	        if(newObjects != null) {
				_objects = newObjects;
	        }
	        
	        if(newFloors != null) {
	            _floors = newFloors;
	        }
	        
	        // A source without a BOUGHT key starts a fresh empty map. A BOUGHT key whose value is
	        // null keeps the emptied old map instead.
	        if(src.containsKey(mcFrMapHelper.BOUGHT) == true) {
				if(newBought != null) {
					_bought = newBought;
				}
			} else {
				_bought = new HashMap();
			}
	        
			if(_bought != null) {
				// Ensures the default map id always counts as bought, which also triggers the
				// SpecialGuest refresh.
				if(_bought.containsKey(GameConfig.getInstance().defaultMapId) == false)
					addBackGround(GameConfig.getInstance().defaultMapId);
			}
			
	        return true;
		}

		// Define : define element type values.
		public enum eType
		{
			OBJECT,				//		0
			FLOOR,					//	1
			/////////////////
			MAX					//		2
		};
}
