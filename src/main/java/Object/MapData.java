/*
 * Keeps one static list of map entries shared by every caller, each with a tag, a category and an
 * object id, and finds entries by linear scan on a tag built from coordinates. The tag is j*100 +
 * i + k, so getObjectCategory(x, y) uses the same layout with an offset of 2000.
 */
package Object;

import java.util.ArrayList;

public class MapData {
	public static ArrayList MapObject = new ArrayList();

	public MapData() {}

	public static void RemoveAll() {
		MapObject.clear();
	}

	public static void addObject(int i, int j, int k, int l, String s) {
		// Example: addObject(2000, 4, 7, …) stores tag 4*100 + 2000 + 7 = 2407, the tag
		// getObjectCategory(4, 7) looks up.
		addObject(j * 100 + i + k, l, s);
	}

	public static void addObject(int i, int j, String s) {
		MapItemData mapitemdata = new MapItemData();
		mapitemdata.tag = i;
		mapitemdata.category = j;
		mapitemdata.objectId = s;
		MapObject.add(mapitemdata);
	}

	public static final void destory() {
		MapObject.clear();
	}

	public static int getCategory(int i) {
		// Looks up by list position, not by tag; an index out of range throws.
		MapItemData mapitemdata = (MapItemData)MapObject.get(i);
		return mapitemdata.category;
	}

	public static int getObjectCategory(int i) {
		for(int j = 0; j < MapObject.size(); j++) {
			MapItemData mapitemdata = (MapItemData)MapObject.get(j);
			if(mapitemdata.tag == i) {
				return mapitemdata.category;
			}
		}

		// Returns -1 when no entry has the tag; the first match wins if tags repeat.
		return -1;
	}

	public static int getObjectCategory(int i, int j) {
		return getObjectCategory(i * 100 + 2000 + j);
	}

	public static String getObjectID(int i, int j, int k) {
		int l = j * 100 + i + k;
		for(int i1 = 0; i1 < MapObject.size(); i1++) {
			MapItemData mapitemdata = (MapItemData)MapObject.get(i1);
			if(mapitemdata.tag == l) {
				return mapitemdata.objectId;
			}
		}

		return null;
	}

	public static int getTag(int i) {
		MapItemData mapitemdata = (MapItemData)MapObject.get(i);
		return mapitemdata.tag;
	}

	public static void removeObject(int i) {
		for(int j = 0; j < MapObject.size(); j++) {
			if(((MapItemData)MapObject.get(j)).tag == i) {
				// Only the first entry with the tag is removed.
				MapObject.remove(j);
				break;
			}
		}
	}

	public static void removeObject(int i, int j, int k) {
		removeObject(j * 100 + i + k);
	}

	public static void setObjectPos(int i, int j, int k, int l, int i1) {
		MapItemData mapitemdata = null;
		// The old tag and the new tag share offset i; the matching entry is replaced by a new one
		// with the same category and id, and nothing changes if no entry matches.
		int j1 = j * 100 + i + k;
		int k1 = l * 100 + i + i1;
		int l1 = 0;
		do {
			if(l1 >= MapObject.size()) {
				break;
			}
			mapitemdata = (MapItemData)MapObject.get(l1);
			if(mapitemdata.tag == j1) {
				MapItemData mapitemdata1 = new MapItemData();
				mapitemdata1.tag = k1;
				mapitemdata1.category = mapitemdata.category;
				mapitemdata1.objectId = mapitemdata.objectId;
				MapObject.set(l1, mapitemdata1);
				break;
			}
			l1++;
		} while(true);
	}
}
